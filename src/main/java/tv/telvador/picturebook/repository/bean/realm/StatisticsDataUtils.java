/*
 * Keeps a local queue of user action records in the default Realm. addActionData writes one
 * BehaviorData in an async transaction, and getAllActionData returns detached copies of every
 * stored row. clearActionData deletes all stored rows, and StatisticsAPI.postActionData calls it
 * once the server accepts an upload. Each method opens and closes its own Realm instance.
 */
package tv.telvador.picturebook.repository.bean.realm;

import com.gcssloop.logger.Logger;

import io.realm.Realm;

import java.util.List;

public class StatisticsDataUtils {
    public static void addActionData(String deviceId, String userId, String posType,
                                     String position, String bhvType, String objType, String actObj,
                                     String objTypePre, String actObjPre, long bhvAmt,
                                     int bhvCnt, String content,String videoType) {
        Logger.i("addActionData");
        //创建对象接数据
        BehaviorData behaviorData = new BehaviorData();
        behaviorData.setAction("");//操作
        behaviorData.setDeviceId(deviceId);//设备ID
        behaviorData.setUserId(userId);//Id
        // A null or empty string leaves the field null. For example, posType "" stores null, while
        // posType "home" stores "home".
        if(posType!=null && !"".equals(posType)) {
            behaviorData.setPosType(posType);
        }
        if(position!=null && !"".equals(position)) {
            behaviorData.setPosition(position);
        }
        if(bhvType!=null && !"".equals(bhvType)) {
            behaviorData.setBhvType(bhvType);
        }
        if(objType!=null && !"".equals(objType)) {
            behaviorData.setObjType(objType);
        }
        if(actObj!=null && !"".equals(actObj)) {
            behaviorData.setActObj(actObj);
        }
        if(objTypePre!=null && !"".equals(objTypePre)) {
            behaviorData.setObjTypePre(objTypePre);
        }
        if(actObjPre!=null && !"".equals(actObjPre)) {
            behaviorData.setActObjPre(actObjPre);
        }
        if(videoType!=null && !"".equals(videoType)) {
            behaviorData.setVideoType(videoType);
        }
        behaviorData.setBhvAmt(bhvAmt);
        behaviorData.setBhvCnt(bhvCnt);
        // Content is stored whenever it is non-null, so an empty string is kept, unlike the
        // checked fields above.
        if (content != null) {
            behaviorData.setContent(content);
        }

        behaviorData.setBhvDatetime(System.currentTimeMillis());//操作时间
        try (Realm realm = Realm.getDefaultInstance()) {
            // The write runs on a Realm background thread, so the row may not be visible yet when
            // this method returns.
            realm.executeTransactionAsync(realm1 -> realm1.copyToRealm(behaviorData));
        }
    }

    public static List<BehaviorData> getAllActionData() {
        Logger.i("getAllActionData");
        try (Realm realm = Realm.getDefaultInstance()) {
            // copyFromRealm detaches the rows, so the list stays usable after the Realm closes and
            // on other threads.
            return realm.copyFromRealm(realm.where(BehaviorData.class).findAll());
        }
    }

    public static void clearActionData() {
        Logger.i("clearActionData");
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.delete(BehaviorData.class);
            realm.commitTransaction();
        }
    }
}
