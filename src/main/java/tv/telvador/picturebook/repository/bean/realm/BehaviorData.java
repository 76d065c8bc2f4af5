/*
 * Realm row for one recorded user action. StatisticsDataUtils.addActionData writes it, and
 * StatisticsAPI.postActionData uploads it in batches. Lombok generates a getter and setter for
 * every field, and toString prints every field for the log lines those classes write.
 */
package tv.telvador.picturebook.repository.bean.realm;

import io.realm.RealmObject;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BehaviorData extends RealmObject {

    private String action;//操作
    private String deviceId; //设备id
    private String userId; //用户id
    private String traceId; //全局唯一标示
    private String posType; //位置类型
    private String position; //位置
    private String env; //项目环境
    private String bhvType; //行为类型
    private String objType; //内容类型
    private String actObj; //内容信息
    private String objTypePre; //上一内容类型
    private String actObjPre; //上一内容信息
    private long bhvAmt; //行为时长
    private int bhvCnt; //操作次数
    private String content; //行为描述
    /**
     * Epoch milliseconds taken when the row is built, not when it is uploaded.
     */
    private long bhvDatetime; //操作时间
    /**
     * Set only when addActionData receives a non-empty value, otherwise left null.
     */
    private String videoType;

    @Override
    public String toString() {
        return "BehaviorData{action='" + action + "', deviceId='" + deviceId + "', userId='"
                + userId + "', traceId='" + traceId + "', posType='" + posType
                + "', position='" + position + "', env='" + env + "', bhvType='"
                + bhvType + "', objType='" + objType + "', actObj='" + actObj
                + "', objTypePre='" + objTypePre + "', actObjPre='" + actObjPre + "', bhvAmt="
                + bhvAmt + ", bhvCnt=" + bhvCnt + ", content='" + content
                + "', bhvDatetime=" + bhvDatetime + ", videoType='" + videoType + "'}";
    }
}
