/*
 * Loads rule execution records page by page from the cloud and flattens them into date-header and
 * log rows for a RuleLogView. addCallback fetches the page at pageIndex, 30 records at a time,
 * appends it and advances the page only when records arrive. removeCallback refetches page 1,
 * clears the accumulated rows and resumes paging from 2. Both pass records through appendLogs,
 * which keeps only records whose local rule matches filterKey when one is set and inserts a header
 * row the first time each day is seen, using seenDates across pages. Callers learn the outcome
 * through the SmCallBackListener they pass in.
 */
package app.rule.presenter;

import android.text.TextUtils;

import app.event2.BaseResultObserver;
import app.log2.DateUtil;
import app.network.observer.ObserverTag;
import app.rule.cron.RuleTextHelper;
import app.smarthome.control3.RetrofitManager;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.model.SpWrapperRuleLogEntity;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleLog;
import com.evrerel.universalapp.smarthome.rule.model.RuleLogWrapper;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.view2.CallbackRegistrar;
import com.evrerel.universalapp.smarthome.rule.view2.RuleLogView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RuleLogPresenter implements CallbackRegistrar {

    /**
     * The next page to request; it starts at 1 and reaches 3 after two non-empty pages.
     */
    private int pageIndex;
    private int pageSize = 30;
    public RuleLogView view;
    private String filterKey;
    /**
     * The same list instance is handed to the view on every update.
     */
    public List<RuleLogWrapper> logItems = new ArrayList<>();
    /**
     * Used as a set of days that already have a header row; key and value are the same formatted
     * date, and it must be cleared together with logItems.
     */
    private HashMap<String, String> seenDates = new HashMap<>();

    public RuleLogPresenter(RuleLogView view) {
        this.view = view;
        this.pageIndex = 1;
    }

    public RuleLogPresenter(RuleLogView view, String filterKey) {
        this.view = view;
        this.filterKey = filterKey;
        this.pageIndex = 1;
    }

    @Override
    public void addCallback(final SmCallBackListener callback) {
        ObserverTag tags = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/rule/getRuleRecords")
                .build();
        // The body is an empty JSON object and filterKey is not sent; filtering happens only in
        // appendLogs.
        RetrofitManager.getInstance().createService(RuleApi.class).getRuleRecordsForPage(pageSize,pageIndex,RequestBody.create(MediaType.parse("application/json"), "{}"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SpWrapperRuleLogEntity>(tags) {
                    @Override
                    public void onSuccess(SpWrapperRuleLogEntity spWrapperRuleLogEntity, String content) {
                        // An empty page reports "noMore" and leaves pageIndex unchanged. A
                        // non-empty page advances it and reports "success" even when filterKey
                        // drops every record and no rows are added.
                        if (spWrapperRuleLogEntity.getData().getList().size() > 0) {
                            ++pageIndex;
                            List<RuleLog> rules = spWrapperRuleLogEntity.getData().getList();
                            appendLogs(rules);
                            view.showRuleLogs(logItems);
                            callback.onSuccess("success",null);
                        }else{
                            callback.onSuccess("noMore",null);
                        }
                    }



                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        callback.onFailure("failure",null);
                    }
                });
    }

    @Override
    public void removeCallback(final SmCallBackListener callback) {
        final int firstPage = 1;
        ObserverTag tags = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/rule/getRuleRecords")
                .build();
        RetrofitManager.getInstance().createService(RuleApi.class).getRuleRecordsForPage(pageSize,firstPage,RequestBody.create(MediaType.parse("application/json"), "{}"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SpWrapperRuleLogEntity>(tags) {
                    @Override
                    public void onSuccess(SpWrapperRuleLogEntity spWrapperRuleLogEntity, String s) {
                        // Rows are cleared only on success, so a failed refresh keeps the old rows
                        // and the old pageIndex.
                        logItems.clear();
                        seenDates.clear();

                        // Page 1 has just been loaded, so the next addCallback asks for page 2.
                        pageIndex = firstPage;
                        ++pageIndex;

                        List<RuleLog> rules = spWrapperRuleLogEntity.getData().getList();
                        appendLogs(rules);
                        view.showRuleLogs(logItems);

                        // Unlike addCallback, this path allows a null callback.
                        if (callback != null) {
                            callback.onSuccess("", null);
                        }
                    }


                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        if (callback != null) {
                            callback.onFailure("", null);
                        }
                    }
                });
    }

    public List<RuleLogWrapper> appendLogs(List<RuleLog> logs) {

        List<RuleLog> logWrapper = new ArrayList<>();
        // For each record, the rule is looked up locally by its id and RuleTextHelper decides
        // whether it matches filterKey.
        if(!TextUtils.isEmpty(filterKey)) {
            for(int i=0;i<logs.size();i++) {
                int ruleId = logs.get(i).getRuleId();
                RuleSp rule = RulesManagerSp.getInstance().getLocalRuleClone(ruleId);
                if (RuleTextHelper.getInstance().ruleCreateStringContains(rule, filterKey)) {
                    logWrapper.add(logs.get(i));
                }
            }
        }else {
            // Without a filterKey the incoming list itself is used unchanged.
            logWrapper = logs;
        }

        // When no filterKey is set, a null page returns the current rows unchanged.
        if(logs==null) {
            return logItems;
        }

        //聚合元素
        for (int i = 0; i < logWrapper.size(); i++) {
            RuleLog log = logWrapper.get(i);
            // Records are grouped by calendar day. Two records on day A and one on day B give
            // header A, log, log, header B, log. Because seenDates persists across pages, a day
            // that continues onto the next page gets no second header.
            String date = DateUtil.formatDate(log.getTriggeringTime(), "yyyy-MM-dd");
            if (!seenDates.containsKey(date)) {
                seenDates.put(date, date);
                // 0: date header row, 1: log row
                logItems.add(new RuleLogWrapper(Long.valueOf(log.getTriggeringTime()), 0));
            }
            logItems.add(new RuleLogWrapper(log, 1));
        }


        // The return value is the shared logItems list, not a new copy.
        return logItems;
    }
}
