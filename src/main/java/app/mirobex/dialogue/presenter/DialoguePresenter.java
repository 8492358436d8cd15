/*
 * Pages a dialogue message list from the appservice/aiMessage/getMessageList endpoint in both
 * directions, keeping two cursors in fields: oldestMsgId for going back and latestMsgId for going
 * forward. getDialogues clears both cursors and loads a first page. getRecommendDialogues then
 * asks for older pages and getHistoryDialogues for newer ones. Each response is sorted and turned
 * into DialoguesBean items in ascending msgId order, with markup stripped from the answer text,
 * and the cursors move as a side effect of that step. Results reach the RequestCallback on the
 * Android main thread, and getSoundBoxList answers at once from MirobexDeviceManager.deviceList
 * without a request.
 */
package app.mirobex.dialogue.presenter;

import app.util2.DateUtils3;
import app.util2.RegexUtils;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicFunction;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.bean.DialoguesBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexDialoguesBeanAck;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;
import com.evrerel.universalapp.andmusic.mirobex.dialogue.model.DialogueService;
import com.evrerel.universalapp.andmusic.mvp.callback.RequestCallback;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialoguePresenter implements DialogueService {

    /**
     * The smallest msgId of the last page built by buildAllDialogues, sent as the starting point
     * for the next older page. While it is 0, buildAllDialogues treats the page as the first one
     * after a reset and also sets latestMsgId.
     */
    private int oldestMsgId = 0;
    /**
     * The largest msgId seen so far. It is set from the first page after a reset and raised by
     * buildNewDialogues. Both cursors are written inside the map step, which runs before
     * observeOn, on the thread that delivers the response.
     */
    private int latestMsgId;

    /**
     * Requests up to 20 messages with mode "2" from oldestMsgId, then hands the list built by
     * buildAllDialogues to the callback. start() is called before the request is sent.
     * bindUntilEvent ends the stream on FragmentEvent.DESTROY, so neither success nor onError runs
     * after the fragment is destroyed.
     */
    private void loadOlderPage(LifecycleProvider<FragmentEvent> lifecycleProvider,
                               RequestCallback<List<DialoguesBean>> callback) {

        Map<String, String> parameters = new HashMap<>();
        parameters.put("msgId", String.valueOf(oldestMsgId));
        parameters.put("size", String.valueOf(20));
        parameters.put("mode", "2");

        if (null != callback) {
            callback.start();
        }

        AndMusicHttpCallFactory.creater()
                .doPost("appservice/aiMessage/getMessageList", parameters, MirobexDialoguesBeanAck.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .map(new AndMusicFunction<MirobexDialoguesBeanAck, List<DialoguesBean>>() {
                    @Override
                    public List<DialoguesBean> applySuccess(MirobexDialoguesBeanAck response) {
                        /*更新数据*/
                        return buildAllDialogues(response.getContentList());
                    }

                    @Override
                    public List<DialoguesBean> applyEmpty() {
                        // On the applyEmpty path the callback still gets success, with an empty
                        // list, and neither cursor moves.
                        return new ArrayList<>();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<List<DialoguesBean>>() {
                    @Override
                    public void onSuccess(List<DialoguesBean> dialoguesBeans, String desc) {
                        RequestCallback<List<DialoguesBean>> tempCallback = callback;
                        if (tempCallback != null) {
                            tempCallback.success(dialoguesBeans);
                        }
                    }

                    @Override
                    public void onFailed(String desc, String errDesc) {
                        RequestCallback<List<DialoguesBean>> tempCallback = callback;
                        if (tempCallback != null) {
                            tempCallback.onError(desc, errDesc);
                        }
                    }
                });
    }

    /**
     * Same request as loadOlderPage, but with mode "1" and msgId taken from latestMsgId, and
     * converted by buildNewDialogues. Before any getDialogues call, latestMsgId is 0.
     */
    private void loadNewerPage(LifecycleProvider<FragmentEvent> lifecycleProvider,
                               RequestCallback<List<DialoguesBean>> callback) {

        Map<String, String> parameters = new HashMap<>();
        parameters.put("msgId", String.valueOf(latestMsgId));
        parameters.put("size", String.valueOf(20));
        parameters.put("mode", "1");

        if (null != callback) {
            callback.start();
        }

        AndMusicHttpCallFactory.creater()
                .doPost("appservice/aiMessage/getMessageList", parameters, MirobexDialoguesBeanAck.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .map(new AndMusicFunction<MirobexDialoguesBeanAck, List<DialoguesBean>>() {
                    @Override
                    public List<DialoguesBean> applySuccess(MirobexDialoguesBeanAck response) {
                        /*更新数据*/
                        return buildNewDialogues(response.getContentList());
                    }

                    @Override
                    public List<DialoguesBean> applyEmpty() {
                        return new ArrayList<>();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<List<DialoguesBean>>() {
                    @Override
                    public void onSuccess(List<DialoguesBean> dialoguesBeans, String desc) {
                        RequestCallback<List<DialoguesBean>> tempCallback = callback;
                        if (tempCallback != null) {
                            tempCallback.success(dialoguesBeans);
                        }
                    }

                    @Override
                    public void onFailed(String desc, String errDesc) {
                        RequestCallback<List<DialoguesBean>> tempCallback = callback;
                        if (tempCallback != null) {
                            tempCallback.onError(desc, errDesc);
                        }
                    }
                });
    }

    /**
     * Example: ids 5, 9, 7 sort to 9, 7, 5, and the loop emits 5, 7, 9. oldestMsgId becomes 5, and
     * latestMsgId becomes 9 only if oldestMsgId was still 0. The sort reorders the response list
     * in place.
     */
    private List<DialoguesBean> buildAllDialogues(List<MirobexDialoguesBeanAck.InContentBean> contentBeans) {
        if (contentBeans == null) return new ArrayList<>();
        List<DialoguesBean> dialogues = new ArrayList<>();
        int size = contentBeans.size();
        if (size > 0) {
            // Orders by msgId descending: a larger id makes compare return -1, which puts it
            // first.
            Collections.sort(contentBeans, new Comparator<MirobexDialoguesBeanAck.InContentBean>() {
                @Override
                public int compare(MirobexDialoguesBeanAck.InContentBean o1, MirobexDialoguesBeanAck.InContentBean o2) {
                    if (o1.getMsgId() - o2.getMsgId() > 0) {
                        return -1;
                    } else if (o1.getMsgId() - o2.getMsgId() == 0) {
                        return 0;
                    } else if (o1.getMsgId() - o2.getMsgId() < 0) {
                        return 1;
                    }
                    return 0;
                }
            });
            for (int i = 0; i < size; i++) {
                // Reading index size - i - 1 walks the descending list from its end, so the output
                // runs from the smallest msgId to the largest.
                MirobexDialoguesBeanAck.InContentBean contentBean = contentBeans.get(size - i - 1);
                DialoguesBean dialoguesBean = new DialoguesBean();
                dialoguesBean.setAnswerText(stripMarkup(contentBean.getAnswerText()));
                dialoguesBean.setInputAsrText(contentBean.getInputAsrText());
                dialoguesBean.setMsgIndex(contentBean.getMsgId());
                dialoguesBean.setSkillType(contentBean.getSkillType());
                dialoguesBean.setResult(contentBean.getResult());
                dialoguesBean.setMsgTime(DateUtils3.svDateTimeToShowStandard(contentBean.getMsgTime(), "yyyy/MM/dd HH:mm"));
                dialoguesBean.setServiceCode(contentBean.getServiceCode());
                dialogues.add(dialoguesBean);
                // These cursor reads use contentBeans.get(i), not contentBean: index 0 holds the
                // largest id and index size - 1 the smallest. With a single item, both assignments
                // happen in the same pass.
                if (oldestMsgId == 0) {
                    if (i == 0) {
                        latestMsgId = contentBeans.get(i).getMsgId();
                    }
                }
                if (i == contentBeans.size() - 1) {
                    oldestMsgId = contentBeans.get(i).getMsgId();
                }
            }
        }
        return dialogues;
    }

    /**
     * Keeps only messages with msgId greater than latestMsgId, in ascending order, and raises
     * latestMsgId to each one added. Example: cursor 9 and ids 12, 8, 10 give 10 then 12 and leave
     * the cursor at 12. A repeated id is added once, because after the first copy it is no longer
     * greater than the cursor. oldestMsgId is left unchanged.
     */
    private List<DialoguesBean> buildNewDialogues(List<MirobexDialoguesBeanAck.InContentBean> contentBeans) {
        if (contentBeans == null) return new ArrayList<>();
        List<DialoguesBean> dialogues = new ArrayList<>();
        int size = contentBeans.size();
        if (size > 0) {
            Collections.sort(contentBeans, new Comparator<MirobexDialoguesBeanAck.InContentBean>() {
                @Override
                public int compare(MirobexDialoguesBeanAck.InContentBean o1, MirobexDialoguesBeanAck.InContentBean o2) {
                    if (o1.getMsgId() - o2.getMsgId() > 0) {
                        return -1;
                    } else if (o1.getMsgId() - o2.getMsgId() == 0) {
                        return 0;
                    } else if (o1.getMsgId() - o2.getMsgId() < 0) {
                        return 1;
                    }
                    return 0;
                }
            });
            for (int i = 0; i < size; i++) {
                MirobexDialoguesBeanAck.InContentBean contentBean = contentBeans.get(size - i - 1);
                if (contentBean.getMsgId() > latestMsgId) {
                    DialoguesBean dialoguesBean = new DialoguesBean();
                    dialoguesBean.setAnswerText(stripMarkup(contentBean.getAnswerText()));
                    dialoguesBean.setInputAsrText(contentBean.getInputAsrText());
                    dialoguesBean.setMsgIndex(contentBean.getMsgId());
                    dialoguesBean.setSkillType(contentBean.getSkillType());
                    dialoguesBean.setResult(contentBean.getResult());
                    dialoguesBean.setMsgTime(DateUtils3.svDateTimeToShowStandard(contentBean.getMsgTime(), "yyyy/MM/dd HH:mm"));
                    dialoguesBean.setServiceCode(contentBean.getServiceCode());
                    dialogues.add(dialoguesBean);
                    latestMsgId = contentBean.getMsgId();
                }
            }
        }
        return dialogues;
    }

    /**
     * Strips bracket and angle-bracket spans from answer text before display. When
     * StringUtils.isEmpty is true, it returns "" without running the regex calls.
     */
    public String stripMarkup(String content) {
        if (StringUtils.isEmpty(content))
            return "";
        // The pattern matches a bracket span, a <...> with up to 11 characters inside, or a
        // self-closing tag with up to 18 characters before "/>". The ".*?" is lazy, so "[a] hi
        // [b]" gives two separate matches and keeps " hi ". Since '.' skips line breaks, no match
        // crosses lines.
        content = RegexUtils.removeMatches(content, "\\[.*?\\]|\\<.{0,11}\\>|\\<.{0,18}/\\>");
        // This is the first angle alternative with a leading '/', which the first pattern counts
        // toward its 11 characters. It therefore also reaches closing tags with 11 characters
        // after the slash, and it runs on the result of the first pass.
        content = RegexUtils.replaceMatches(content, "\\</.{0,11}\\>", "");
        return content;
    }

    @Override
    public void getDialogues(LifecycleProvider lifecycleProvider, RequestCallback<List<DialoguesBean>> callback) {
        // With both cursors at 0, the request starts from msgId 0, and buildAllDialogues takes
        // latestMsgId from this page. Calls made before the response arrives still see the zero
        // cursors.
        oldestMsgId = 0;
        latestMsgId = 0;
        loadOlderPage(lifecycleProvider, callback);
    }

    @Override
    public void getRecommendDialogues(LifecycleProvider lifecycleProvider, RequestCallback<List<DialoguesBean>> callback) {
        // No reset, so repeated calls walk further back, each from the cursor left by the previous
        // response.
        loadOlderPage(lifecycleProvider, callback);
    }

    @Override
    public void getHistoryDialogues(LifecycleProvider lifecycleProvider, RequestCallback<List<DialoguesBean>> callback) {
        // Returns only messages newer than latestMsgId, which may be none.
        loadNewerPage(lifecycleProvider, callback);
    }

    @Override
    public void getSoundBoxList(LifecycleProvider lifecycleProvider,
                                RequestCallback<List<SoundBoxListMirobex.SoundBoxInfoMirobex>> callback) {
        // Runs synchronously and makes no request; with a null callback nothing happens. The new
        // list can be changed without touching MirobexDeviceManager.deviceList, though the elements
        // themselves are shared.
        if (null != callback) {
            callback.start();
            List<SoundBoxListMirobex.SoundBoxInfoMirobex> list = new ArrayList<>();
            if (MirobexDeviceManager.deviceList != null) {
                for (int i = 0; i < MirobexDeviceManager.deviceList.size(); i ++) {
                    list.add(MirobexDeviceManager.deviceList.get(i));
                }
            }
            callback.success(list);
        }
    }
}
