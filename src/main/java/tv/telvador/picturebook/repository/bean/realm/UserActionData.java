/*
 * Request body for the action upload. It holds the BehaviorData rows that
 * StatisticsAPI.postActionData reads from the store, and toString prints the whole list for
 * logging.
 */
package tv.telvador.picturebook.repository.bean.realm;

import java.util.List;

public class UserActionData {

    List<BehaviorData> userActionDataCols;

    public List<BehaviorData> getUserActionData() {
        return userActionDataCols;
    }

    public void setUserActionData(List<BehaviorData> userActionDataCols) {
        this.userActionDataCols = userActionDataCols;
    }

    @Override
    public String toString() {
        return "UserActionData{userActionDataCols=" + userActionDataCols + "}";
    }
}
