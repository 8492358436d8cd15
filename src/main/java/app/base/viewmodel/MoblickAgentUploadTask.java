/*
 * Reads the stored events for the current community, house and phone from the local database,
 * converts each with UserEvent.transform and posts the whole list as one JSON body with the user
 * token. Property mode uses the property community id, house id 0 and the property phone;
 * otherwise the community id, house id and user phone from EventReporter. An empty or null result
 * sends nothing, which ends the upload-then-delete loop run with MoblickAgentUploadCallback.
 */
package app.base.viewmodel;

import app.network.api.ApiUrls;
import app.util3.EventReporter;

import com.zhouyou.http.EasyHttp;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.UploadUserEvent;
import com.zenritor.community.bean.remote.rsp.UserEvent;
import com.zenritor.community.dao.MoblickAgentDao;

import java.util.ArrayList;
import java.util.List;

public class MoblickAgentUploadTask implements Runnable{

    public final AppBaseViewModel viewModel;
    public final boolean isProperty;

    public MoblickAgentUploadTask(AppBaseViewModel viewModel,boolean isProperty) {
        this.viewModel = viewModel;
        this.isProperty = isProperty;
    }

    @Override
    public void run() {
        MoblickAgentDao dao = Community.getInstance().getMoblickAgentDatabase().getMoblickAgentDao();
        List<UploadUserEvent> allEvents = new ArrayList<>();
        if (isProperty){
            // The community id must be a decimal number string, or Long.parseLong throws and
            // nothing is uploaded.
            allEvents = dao.getAllEvents(Long.parseLong(EventReporter.getPropertyCommunityId()), 0L, EventReporter.getUserPhone(true));
        }else{
            allEvents = dao.getAllEvents(Long.parseLong(EventReporter.getCommunityUuid2()), EventReporter.getHouseId(), EventReporter.getUserPhone(false));
        }
        if (allEvents != null && allEvents.size() > 0) {
            List list = new ArrayList();
            for (int i = 0; i < allEvents.size(); i++) {
                list.add(UserEvent.transform(allEvents.get(i)));
            }

            // The raw rows, not the converted list, go to the callback so the same rows can be
            // deleted after success.
            EasyHttp.post(ApiUrls.logUploadBatchUrl)
                    .upObject(list)
                    .headers(Community.getInstance().addToken())
                    .execute(new MoblickAgentUploadCallback(this,allEvents));
        }
    }
}
