/*
 * A Room entity that stores one cached text per apiKey. Since apiKey is the primary key, saving
 * under the same key again targets the same row.
 */
package tv.telvador.picturebook.repository.db.api_resource;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 接口数据缓存，content 为接口返回内容的 json 文本
 */
@Entity
public class ApiResCache {
    /**
     * Room requires a String primary key to be non-null.
     */
    @PrimaryKey
    @NonNull
    private String apiKey;
    private String content;

    public ApiResCache(@NonNull String apiKey, String content) {
        this.apiKey = apiKey;
        this.content = content;
    }

    @NonNull
    public String getApiKey() {
        return apiKey;
    }

    public String getContent() {
        return content;
    }
}
