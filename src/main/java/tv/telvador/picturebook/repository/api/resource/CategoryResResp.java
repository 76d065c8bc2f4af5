/*
 * Response body for a category request: a count plus the resource list, which the JSON supplies
 * under the key homeSourceInfos.
 */
package tv.telvador.picturebook.repository.api.resource;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取分类资源时api使用的Bean类，对应Json结构
 */

public class CategoryResResp {
    /**
     * 资源的数量
     */
    int count;

    /**
     * ResAPI.getCategoryRes returns only this list and drops count.
     */
    @SerializedName("homeSourceInfos")
    List<CommonResInfo> mCommonResInfos;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommonResInfo> getCommonResInfos() {
        return mCommonResInfos;
    }

    public void setCommonResInfos(List<CommonResInfo> commonResInfos) {
        mCommonResInfos = commonResInfos;
    }
}
