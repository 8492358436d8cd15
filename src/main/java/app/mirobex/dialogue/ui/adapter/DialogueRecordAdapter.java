/*
 * Binds each dialogue record to one list row. A row shows the user's recognised speech, the text
 * answer, and, by skill type, a card for an alarm, reminder, weather forecast or content pack,
 * plus an optional media card with title and cover. bindItemViewHolder uses Gson to parse the
 * record's JSON result into a bean chosen by skill type. It then formats dates against the current
 * year, so same-year dates lose their year prefix. Rows with several alarm times pass them to a
 * nested DialogRecordAdapter. The rows come from the base class's data list, which insertItems,
 * appendItems and setItems change before notifying the view.
 */
package app.mirobex.dialogue.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.R;
import app.speaker.session.SpeakerSessionManager;
import app.image.glide.GlideImageLoader2;
import app.util2.DateUtils3;
import app.util2.RepeatUtils;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.bean.DialogBookBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.DialogResultBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.DialogResultWeatherBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.DialoguesBean;
import com.evrerel.universalapp.andmusic.mirobex.home.BooksDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holders are recycled, so each bind must set every view's visibility and text again, or a row can
 * keep views from an earlier record.
 */
public class DialogueRecordAdapter extends BaseRecyclerAdapter<DialoguesBean> {

    /**
     * Used to inflate rows, read colours, build nested layout managers and start screens from
     * click listeners.
     */
    private Activity activity;

    public DialogueRecordAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // passed only so the layout params resolve.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_dialogues, parent, false);
        return new DialogueViewHolder(itemView);
    }

    /**
     * 批量插入数据源的数据，同时通知数据已经改变
     */
    public void insertItems(int position, List<DialoguesBean> newItems) {
        // position must be between 0 and the current size, or List.addAll throws
        // IndexOutOfBoundsException. Only the inserted range is notified, so existing rows are not
        // rebound.
        data.addAll(position, newItems);
        notifyItemRangeInserted(position, newItems.size());
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, DialoguesBean model) {
        // The cast relies on createItemViewHolder returning a DialogueViewHolder for item rows.
        final DialogueViewHolder dialogueHolder = (DialogueViewHolder) holder;

        // The input bubble is hidden when there is no recognised text, but its text is still set
        // below, so a recycled row never keeps stale input.
        if (StringUtils.isEmpty(model.getInputAsrText())) {
            dialogueHolder.getInputLayout().setVisibility(View.GONE);
        } else {
            dialogueHolder.getInputLayout().setVisibility(View.VISIBLE);
        }

        dialogueHolder.inputAsrText.setText(model.getInputAsrText());

        // 处理时间
        String year;
        // The year is the text before the first "/". Integer.valueOf throws NumberFormatException
        // if that part is not a number.
        if (!StringUtils.isEmpty(model.getMsgTime())) {
            // Example: "2023/05/06 10:20" gives year "2023".
            year = model.getMsgTime().split("/")[0];
            // A different year shows the full time. In the current year the else branch drops the
            // first five characters, so the example becomes "05/06 10:20".
            if (Integer.valueOf(year) != DateUtils3.currentYear()) {
                dialogueHolder.inputAsrTimeText.setText(model.getMsgTime());
                // The answer bubble and its time are shown only when there is answer text.
                // Otherwise it is hidden so a recycled row drops an old answer.
                if (!TextUtils.isEmpty(model.getAnswerText())) {
                    dialogueHolder.answerLayout1.setVisibility(View.VISIBLE);
                    dialogueHolder.answerText.setText(model.getAnswerText());
                    dialogueHolder.answerTimeText.setText(model.getMsgTime());
                }else {
                    dialogueHolder.answerLayout1.setVisibility(View.GONE);
                }
            } else {
                String msgTime = model.getMsgTime().substring(5, model.getMsgTime().length());
                dialogueHolder.inputAsrTimeText.setText(msgTime);
                if (!TextUtils.isEmpty(model.getAnswerText())) {
                    dialogueHolder.answerLayout1.setVisibility(View.VISIBLE);
                    dialogueHolder.answerText.setText(model.getAnswerText());
                    dialogueHolder.answerTimeText.setText(msgTime);
                }else {
                    dialogueHolder.answerLayout1.setVisibility(View.GONE);
                }
            }
        } else {
            // With no message time both time labels are cleared, so times from an earlier record
            // do not remain.
            dialogueHolder.inputAsrTimeText.setText("");
            dialogueHolder.answerTimeText.setText("");
            dialogueHolder.answerText.setText(model.getAnswerText());
            dialogueHolder.answerLayout1.setVisibility(TextUtils.isEmpty(model.getAnswerText()) ? View.GONE : View.VISIBLE);
        }

        // 技能类型: 1 闹钟, 6 提醒, 11 天气, 21 内容包
        if (model.getSkillType() == 1
                || model.getSkillType() == 6
                || model.getSkillType() == 11) {
            // The expired marker and both content-pack views are reset first, because these card
            // types never use them.
            dialogueHolder.getShixiaoText().setVisibility(View.GONE);
            dialogueHolder.getContentPackLayout().setVisibility(View.GONE);
            dialogueHolder.getContentPackLayout2().setVisibility(View.GONE);
            if (!StringUtils.isEmpty(model.getResult())) {
                // Card text colours are set again on every bind of these types.
                dialogueHolder.getRecordDate().setTextColor(activity.getResources().getColor(R.color.text_color_2));
                dialogueHolder.getRecordSongName().setTextColor(activity.getResources().getColor(R.color.gray0));
                // In this branch only type 11 (weather) gets here; alarms and reminders take the
                // else branch below.
                if (model.getSkillType() != 1 && model.getSkillType() != 6) {
                    dialogueHolder.getListRecycler().setVisibility(View.GONE);
                    dialogueHolder.getListLayout().setVisibility(View.GONE);
                    // Gson throws JsonSyntaxException if the result is not valid JSON for this
                    // bean.
                    DialogResultWeatherBean dialogResultWeatherBean = new Gson().fromJson(model.getResult(), DialogResultWeatherBean.class);
                    boolean isRecentDays = dialogResultWeatherBean.isRecentDays();
                    // A forecast spanning recent days hides the single-day card.
                    if (isRecentDays) {
                        dialogueHolder.getAllPicLayout().setVisibility(View.GONE);
                    } else {
                        dialogueHolder.getAllPicLayout().setVisibility(View.VISIBLE);
                    }

                    // Each forecast detail whose date text contains the record's short weekday
                    // label sets the temperature and icon. If several match, the last one wins. If
                    // none match, the text from the earlier binding remains.
                    String weekDate = DateUtils3.weekdayShort(dialogResultWeatherBean.getDate());
                    List<DialogResultWeatherBean.WeatherBean.WeatherDetailsBean> weatherDetailsBeanList = dialogResultWeatherBean.getWeather().getWeatherDetails();
                    for (int i = 0; i < weatherDetailsBeanList.size(); i++) {
                        if (weatherDetailsBeanList.get(i).getDate().contains(weekDate)) {
                            int minTemperature = weatherDetailsBeanList.get(i).getMinTemperature();
                            int maxTemperature = weatherDetailsBeanList.get(i).getMaxTemperature();
                            // Example: min 18 and max 26 show as "18~26℃".
                            dialogueHolder.getRecordSongName().setText(minTemperature + "~" + maxTemperature + "℃");
                            if (weatherDetailsBeanList.get(i).getWeather().contains("转")) {
                                // For a changing forecast such as "小雨转晴", only the part before "转"
                                // ("小雨") picks the icon.
                                String weatherName = weatherDetailsBeanList.get(i).getWeather().substring(0, weatherDetailsBeanList.get(i).getWeather().indexOf("转"));
                                String picUrl = getWeatherIconPath(weatherName);
                                GlideImageLoader2.loadImage(dialogueHolder.getRecordPic(), picUrl, R.drawable.default_error, R.drawable.default_error);
                            } else {
                                String picUrl = getWeatherIconPath(weatherDetailsBeanList.get(i).getWeather());
                                GlideImageLoader2.loadImage(dialogueHolder.getRecordPic(), picUrl, R.drawable.default_error, R.drawable.default_error);
                            }
                        }
                    }

                    // Splitting on "年" puts the four-digit year in timeAll[0]. In the current year
                    // substring(5) drops "yyyy年", so "2023年05月06日" shows as "05月06日".
                    String time = DateUtils3.reformatDate(dialogResultWeatherBean.getDate(), "yyyy年MM月dd日");
                    String[] timeAll = time.split("年");

                    if (dialogResultWeatherBean.getCity().contains("市")) {
                        // Only a trailing "市" is stripped: "北京市" shows as "北京". A name with "市"
                        // elsewhere is kept whole. All three branches give "city | date".
                        String lastStr = dialogResultWeatherBean.getCity().substring(dialogResultWeatherBean.getCity().length() - 1, dialogResultWeatherBean.getCity().length());
                        if ("市".equals(lastStr)) {
                            String city = dialogResultWeatherBean.getCity().substring(0, dialogResultWeatherBean.getCity().length() - 1);

                            if (Integer.valueOf(timeAll[0]) != DateUtils3.currentYear()) {
                                dialogueHolder.getRecordDate().setText(city + " | " + time);
                            } else {
                                time = time.substring(5, time.length());
                                dialogueHolder.getRecordDate().setText(city + " | " + time);
                            }
                        } else {
                            if (Integer.valueOf(timeAll[0]) != DateUtils3.currentYear()) {
                                dialogueHolder.getRecordDate().setText(dialogResultWeatherBean.getCity() + " | " + time);
                            } else {
                                time = time.substring(5, time.length());
                                dialogueHolder.getRecordDate().setText(dialogResultWeatherBean.getCity() + " | " + time);
                            }
                        }
                    } else {
                        if (Integer.valueOf(timeAll[0]) != DateUtils3.currentYear()) {
                            dialogueHolder.getRecordDate().setText(dialogResultWeatherBean.getCity() + " | " + time);
                        } else {
                            time = time.substring(5, time.length());
                            dialogueHolder.getRecordDate().setText(dialogResultWeatherBean.getCity() + " | " + time);
                        }
                    }
                } else {
                    // Alarm (1) and reminder (6) records. A single alarmTime fills the picture
                    // card; an empty alarmTime means several times go into the nested list.
                    dialogueHolder.getAllPicLayout().setVisibility(View.VISIBLE);
                    DialogResultBean dialogResultBean = new Gson().fromJson(model.getResult(), DialogResultBean.class);
                    if (!StringUtils.isEmpty(dialogResultBean.getAlarmTime())) {
                        dialogueHolder.getListRecycler().setVisibility(View.GONE);
                        dialogueHolder.getListLayout().setVisibility(View.GONE);
                        // newTime comes from the display format "yyyy年MM月dd日 HH:mm", so newTime[0]
                        // is the date and newTime[1] is the HH:mm time. date[0] is the raw date
                        // before the first space, compared with "yyyy-MM-dd" strings below.
                        String time = DateUtils3.svDateTimeToShowStandard(dialogResultBean.getAlarmTime(), "yyyy年MM月dd日 HH:mm");
                        String date[] = dialogResultBean.getAlarmTime().split(" ");
                        String newTime[] = time.split(" ");

                        if (model.getSkillType() == 6) {
                            // A reminder shows its memo text and a remind icon. An alarm shows its
                            // time. The drawable is both placeholder and error image.
                            dialogueHolder.getRecordSongName().setText(dialogResultBean.getMemoTxt());
                            // The icon URL is the session connection's imgBaseUrl plus a fixed
                            // file name.
                            String picUrl = SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "message_remind.png";
                            GlideImageLoader2.loadImage(dialogueHolder.getRecordPic(), picUrl, R.drawable.andmusic_ic_remind_normal, R.drawable.andmusic_ic_remind_normal);
                        } else if (model.getSkillType() == 1) {
                            dialogueHolder.getRecordSongName().setText(newTime[1]);
                            String picUrl = SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "message_alarm.png";
                            GlideImageLoader2.loadImage(dialogueHolder.getRecordPic(), picUrl, R.drawable.andmusic_ic_alarm_clock_normal, R.drawable.andmusic_ic_alarm_clock_normal);
                        }

                        // 重复类型: 2 每天, 3 每周, 4 每月, 5 每年, 其他为单次
                        if (model.getSkillType() == 6) {
                            if (dialogResultBean.getRepeatType() == 2) {
                                dialogueHolder.getRecordDate().setText(newTime[1] + " | " + "每天");
                            } else if (dialogResultBean.getRepeatType() == 3) {
                                // A weekly repeat is labelled from the weekCfg mask by
                                // RepeatUtils.weekMaskLabel.
                                String week = RepeatUtils.weekMaskLabel(dialogResultBean.getWeekCfg());
                                dialogueHolder.getRecordDate().setText(newTime[1] + " | " + week);
                            } else if (dialogResultBean.getRepeatType() == 4) {
                                // Example: monthCfg 15 gives "HH:mm | 每月15号".
                                dialogueHolder.getRecordDate().setText(newTime[1] + " | " + "每月" + dialogResultBean.getMonthCfg() + "号");
                            } else if (dialogResultBean.getRepeatType() == 5) {
                                dialogueHolder.getRecordDate().setText(newTime[1] + " | " + "每年" + DateUtils3.formatMonthDay(dialogResultBean.getYearCfg()));
                            } else {
                                // One-time reminder. compare is 3 when the current time is later
                                // than the alarm time. It is 0 if either string fails to parse, so
                                // an unparsable time is never marked expired.
                                int compare = compareDateTime(dialogResultBean.getAlarmTime(), DateUtils3.currentDateTime());
                                // Today is formatted in the device's default time zone to match
                                // the raw "yyyy-MM-dd" date prefix.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                String today = formatter.format(curDate);
                                if (date[0].equals(today)) {
                                    dialogueHolder.getRecordDate().setText(newTime[1] + " | " + "今天");
                                } else if (DateUtils3.tomorrowDate().equals(date[0])) {
                                    dialogueHolder.getRecordDate().setText(newTime[1] + " | " + "明天");
                                } else {
                                    // newTime[0].substring(0, 4) is the year, and substring(5)
                                    // drops "yyyy年" to leave month and day.
                                    if (Integer.valueOf(newTime[0].substring(0, 4)) != DateUtils3.currentYear()) {
                                        dialogueHolder.getRecordDate().setText(newTime[1] + " | " + newTime[0]);
                                    } else {
                                        String monthDay = newTime[0].substring(5, newTime[0].length());
                                        dialogueHolder.getRecordDate().setText(newTime[1] + " | " + monthDay);
                                    }
                                }

                                // This runs after the date text is set, so an expired reminder
                                // overwrites it with "time | 已失效" and shows the expired marker.
                                if (compare == 3) {
                                    dialogueHolder.getRecordDate().setText(newTime[1] + " | " + "已失效");
                                    dialogueHolder.getShixiaoText().setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (model.getSkillType() == 1) {
                            // For alarms the time is already in the title, so the date line holds
                            // only the repeat label or date.
                            if (dialogResultBean.getRepeatType() == 2) {
                                dialogueHolder.getRecordDate().setText("每天");
                            } else if (dialogResultBean.getRepeatType() == 3) {
                                String week = RepeatUtils.weekMaskLabel(dialogResultBean.getWeekCfg());
                                dialogueHolder.getRecordDate().setText(week);
                            } else if (dialogResultBean.getRepeatType() == 4) {
                                dialogueHolder.getRecordDate().setText("每月" + dialogResultBean.getMonthCfg() + "号");
                            } else if (dialogResultBean.getRepeatType() == 5) {
                                dialogueHolder.getRecordDate().setText("每年" + DateUtils3.formatMonthDay(dialogResultBean.getYearCfg()));
                            } else {
                                // The same one-time handling as reminders, without the time
                                // prefix.
                                int compare = compareDateTime(dialogResultBean.getAlarmTime(), DateUtils3.currentDateTime());
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                String today = formatter.format(curDate);

                                if (date[0].equals(today)) {
                                    dialogueHolder.getRecordDate().setText("今天");
                                } else if (DateUtils3.tomorrowDate().equals(date[0])) {
                                    dialogueHolder.getRecordDate().setText("明天");
                                } else {
                                    // The check is reversed from the reminder branch but gives the
                                    // same result: month-day in the current year, the full date
                                    // otherwise.
                                    if (Integer.valueOf(newTime[0].substring(0, 4)) == DateUtils3.currentYear()) {
                                        String monthDay = newTime[0].substring(5, newTime[0].length());
                                        dialogueHolder.getRecordDate().setText(monthDay);
                                    } else {
                                        dialogueHolder.getRecordDate().setText(newTime[0]);
                                    }
                                }

                                // Expired alarms keep their date before "已失效" instead of replacing
                                // it, and show the expired marker.
                                if (compare == 3) {
                                    if (Integer.valueOf(newTime[0].substring(0, 4)) != DateUtils3.currentYear()) {
                                        dialogueHolder.getRecordDate().setText(newTime[0] + " | " + "已失效");
                                        dialogueHolder.getShixiaoText().setVisibility(View.VISIBLE);
                                    } else {
                                        String monthDay = newTime[0].substring(5, newTime[0].length());
                                        dialogueHolder.getRecordDate().setText(monthDay + " | " + "已失效");
                                        dialogueHolder.getShixiaoText().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } else {
                        // With several alarm times the single picture card is swapped for the
                        // nested list.
                        dialogueHolder.getAllPicLayout().setVisibility(View.GONE);
                        dialogueHolder.getListRecycler().setVisibility(View.VISIBLE);
                        dialogueHolder.getListLayout().setVisibility(View.VISIBLE);

                        String alarmTime1 = dialogResultBean.getAlarmTime1(); // 闹钟一
                        String alarmTime2 = dialogResultBean.getAlarmTime2();
                        String alarmTime3 = dialogResultBean.getAlarmTime3();
                        String alarmTime4 = dialogResultBean.getAlarmTime4();
                        String alarmTime5 = dialogResultBean.getAlarmTime5();
                        String alarmTime6 = dialogResultBean.getAlarmTime6();
                        String alarmTime7 = dialogResultBean.getAlarmTime7();

                        // Non-empty times are collected in slot order 1 to 7 and empty slots are
                        // skipped. Example: slots 1 and 3 set give a list of two, in that order.
                        List<String> addItems = new ArrayList<>();

                        if (!StringUtils.isEmpty(alarmTime1)) {
                            addItems.add(alarmTime1);
                        }
                        if (!StringUtils.isEmpty(alarmTime2)) {
                            addItems.add(alarmTime2);
                        }
                        if (!StringUtils.isEmpty(alarmTime3)) {
                            addItems.add(alarmTime3);
                        }
                        if (!StringUtils.isEmpty(alarmTime4)) {
                            addItems.add(alarmTime4);
                        }
                        if (!StringUtils.isEmpty(alarmTime5)) {
                            addItems.add(alarmTime5);
                        }
                        if (!StringUtils.isEmpty(alarmTime6)) {
                            addItems.add(alarmTime6);
                        }
                        if (!StringUtils.isEmpty(alarmTime7)) {
                            addItems.add(alarmTime7);
                        }

                        // A new layout manager and adapter are built on every bind, because the
                        // nested list changes with each record.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        dialogueHolder.getListRecycler().setLayoutManager(layoutManager);

                        // The nested adapter gets the parsed bean, the collected times and the
                        // skill type.
                        DialogRecordAdapter dialogRecordAdapter = new DialogRecordAdapter(activity, dialogResultBean, addItems, model.getSkillType());
                        dialogueHolder.getListRecycler().setAdapter(dialogRecordAdapter);
                    }
                }
            } else {
                // With an empty result the picture card is hidden, but the list views keep the
                // state of the earlier bind.
                dialogueHolder.getAllPicLayout().setVisibility(View.GONE);
            }
        } else if (model.getSkillType() == 21) {
            // Content-pack records (21). Every other card is hidden before the book card is
            // chosen.
            dialogueHolder.getShixiaoText().setVisibility(View.GONE);
            dialogueHolder.getContentPackLayout().setVisibility(View.GONE);
            dialogueHolder.getContentPackLayout2().setVisibility(View.GONE);

            dialogueHolder.getAllPicLayout().setVisibility(View.GONE);
            dialogueHolder.getListRecycler().setVisibility(View.GONE);
            dialogueHolder.getListLayout().setVisibility(View.GONE);
            if (!StringUtils.isEmpty(model.getResult())) {
                DialogBookBean dialogBookBean = new Gson().fromJson(model.getResult(), DialogBookBean.class);
                // The content card is shown by default. A paid item with a package id also shows
                // the package card. An unpaid item with a package id shows only the package card.
                // Without a package id only the content card remains.
                dialogueHolder.getContentPackLayout().setVisibility(View.VISIBLE);
                if (dialogBookBean.isIsPaid() && !StringUtils.isEmpty(dialogBookBean.getPackageId())) {
                    dialogueHolder.getContentPackLayout2().setVisibility(View.VISIBLE);
                    dialogueHolder.getContentPackName2().setText(dialogBookBean.getPackageName());
                } else if (!dialogBookBean.isIsPaid() && !StringUtils.isEmpty(dialogBookBean.getPackageId())) {
                    dialogueHolder.getContentPackLayout().setVisibility(View.GONE);
                    dialogueHolder.getContentPackLayout2().setVisibility(View.VISIBLE);
                    dialogueHolder.getContentPackName2().setText(dialogBookBean.getPackageName());
                }
                GlideImageLoader2.loadImage(dialogueHolder.getContentPackPic(), dialogBookBean.getContentPicUrl(), R.drawable.default_error, R.drawable.default_error);
                dialogueHolder.getContentPackName().setText(dialogBookBean.getContentName());
                // The listeners capture this bind's bean, so a recycled row opens the record it is
                // now showing.
                dialogueHolder.getContentPackLayout2().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is payDetailUrl, then the package id, then paramSuffix, all from
                        // the current session connection.
                        String packageUrl = SpeakerSessionManager.getInstance().getConnection().payDetailUrl + dialogBookBean.getPackageId() + SpeakerSessionManager.getInstance().getConnection().paramSuffix;
                        MiroBexWebViewActivity.start(getActivity(DialogueRecordAdapter.this), packageUrl, true);
                    }
                });
                dialogueHolder.getContentPackLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the book detail screen with the content id, name and cover URL of
                        // this record.
                        BooksDetailActivity.start(getActivity(DialogueRecordAdapter.this), dialogBookBean.getContentId(), dialogBookBean.getContentName(),
                                dialogBookBean.getContentPicUrl(), "", "1");
                    }
                });
            }
        } else {
            // Every other skill type hides all card views, so a recycled row shows no leftover
            // card.
            dialogueHolder.getShixiaoText().setVisibility(View.GONE);
            dialogueHolder.getContentPackLayout().setVisibility(View.GONE);
            dialogueHolder.getContentPackLayout2().setVisibility(View.GONE);
            dialogueHolder.getAllPicLayout().setVisibility(View.GONE);
            dialogueHolder.getListRecycler().setVisibility(View.GONE);
            dialogueHolder.getListLayout().setVisibility(View.GONE);
        }

        // A title shows the media card with subtitle, time and cover.
        if (!TextUtils.isEmpty(model.getTitle())) {
            dialogueHolder.answerLayout2.setVisibility(View.VISIBLE);
            dialogueHolder.titleText.setText(model.getTitle());
            dialogueHolder.singerText.setText(model.getSecondaryTitle());

            // 处理时间
            if (!StringUtils.isEmpty(model.getMsgTime())) {
                String msgYear = model.getMsgTime().split("/")[0];
                if (Integer.valueOf(msgYear) != DateUtils3.currentYear()) {
                    dialogueHolder.timeText.setText(model.getMsgTime());
                } else {
                    String msgTime = model.getMsgTime().substring(5, model.getMsgTime().length());
                    dialogueHolder.timeText.setText(msgTime);
                }
            }

            // Without a cover URL the default music icon is shown. Otherwise the URL is loaded,
            // with the icon as placeholder and error image.
            if (TextUtils.isEmpty(model.getPicUrl())) {
                GlideImageLoader2.loadResourceWithError(dialogueHolder.picView, R.drawable.music_icon);
            } else {
                GlideImageLoader2.loadUrlWithThumbnail(20, dialogueHolder.picView, model.getPicUrl(), R.drawable.music_icon, R.drawable.music_icon); // 显示真正封面
            }
        } else {
            dialogueHolder.answerLayout2.setVisibility(View.GONE);
        }
    }


    /**
     * 将一组新数据添加到列表最后面，并通知数据已经改变
     */
    public void appendItems(List<DialoguesBean> newItems) {
        // The start index is the size after adding minus the new count. Example: 10 rows plus 5
        // new gives size 15, so the range starts at 10 with 5 items.
        data.addAll(newItems);
        notifyItemRangeInserted(data.size() - newItems.size(), newItems.size());
    }


    /**
     * 设置一组新的数据源，并通知数据已经改变
     */
    public void setItems(List<DialoguesBean> newItems) {
        // The adapter keeps the caller's list itself. Later insertItems and appendItems change
        // that same list, so it must allow additions.
        data = newItems;
        notifyDataSetChanged();
    }


    /**
     * Looks up every row view once when the holder is created and keeps them while rows are
     * recycled.
     */
    public class DialogueViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {

        /**
         * The fields below group the input bubble, the answer bubble, the media card, the
         * alarm/reminder/weather card with its nested list, and the two content-pack cards.
         */
        private LinearLayout inputLayout;
        /**
         * The expired marker, shown only for one-time alarms and reminders whose time has passed.
         */
        private TextView shixiaoText;

        public TextView inputAsrText;
        public TextView inputAsrTimeText;
        public TextView answerText;
        public TextView answerTimeText;
        public ViewGroup answerLayout1;
        public ViewGroup answerLayout2;
        public TextView titleText;
        public TextView singerText;
        public TextView timeText;
        public ImageView picView;

        private ImageView recordPic;
        private TextView recordSongName;
        private TextView recordDate;
        private RecyclerView listRecycler;
        private RelativeLayout allPicLayout;

        private RelativeLayout listLayout;

        private RelativeLayout contentPackLayout;
        private ImageView contentPackPic;
        private TextView contentPackName;

        private RelativeLayout contentPackLayout2;
        private TextView contentPackName2;

        public DialogueViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null if an id is missing from item_dialogues. Any later use of
            // that view would then throw.
            shixiaoText = (TextView) itemView.findViewById(R.id.record_all_shixiao);
            inputAsrText = (TextView) itemView.findViewById(R.id.interactive_record_inputasrtext);
            inputLayout = (LinearLayout) itemView.findViewById(R.id.interactive_record_u);
            inputAsrTimeText = (TextView) itemView.findViewById(R.id.interactive_record_inputasrtext_time);
            answerText = (TextView) itemView.findViewById(R.id.interactive_record_answertext);
            answerTimeText = (TextView) itemView.findViewById(R.id.interactive_record_answertext_time);

            answerLayout2 = (ViewGroup) itemView.findViewById(R.id.interactive_record_m_2);
            answerLayout1 = (ViewGroup) itemView.findViewById(R.id.interactive_record_m_1);
            picView = (ImageView) itemView.findViewById(R.id.interactive_record_pic);
            titleText = (TextView) itemView.findViewById(R.id.interactive_record_song_name);
            singerText = (TextView) itemView.findViewById(R.id.interactive_record_singer);
            timeText = (TextView) itemView.findViewById(R.id.interactive_record_time);

            allPicLayout = (RelativeLayout) itemView.findViewById(R.id.record_all_pic);
            recordPic = (ImageView) itemView.findViewById(R.id.record_pic);
            recordSongName = (TextView) itemView.findViewById(R.id.record_song_name);
            recordDate = (TextView) itemView.findViewById(R.id.record_date);
            listRecycler = (RecyclerView) itemView.findViewById(R.id.list_ry);
            listLayout = (RelativeLayout) itemView.findViewById(R.id.list_ry_layout);

            contentPackLayout = (RelativeLayout) itemView.findViewById(R.id.content_pack_layout);
            contentPackPic = (ImageView) itemView.findViewById(R.id.content_pack_pic);
            contentPackName = (TextView) itemView.findViewById(R.id.content_pack_name);

            contentPackLayout2 = (RelativeLayout) itemView.findViewById(R.id.content_pack_layout2);
            contentPackName2 = (TextView) itemView.findViewById(R.id.content_pack_name2);

        }


        public LinearLayout getInputLayout() {
            return inputLayout;
        }

        public TextView getShixiaoText() {
            return shixiaoText;
        }

        public ImageView getContentPackPic() {
            return contentPackPic;
        }

        public TextView getContentPackName() {
            return contentPackName;
        }

        public RelativeLayout getContentPackLayout() {
            return contentPackLayout;
        }

        public RelativeLayout getContentPackLayout2() {
            return contentPackLayout2;
        }

        public TextView getContentPackName2() {
            return contentPackName2;
        }

        public RelativeLayout getListLayout() {
            return listLayout;
        }

        public RecyclerView getListRecycler() {
            return listRecycler;
        }

        public TextView getRecordDate() {
            return recordDate;
        }

        public TextView getRecordSongName() {
            return recordSongName;
        }

        public ImageView getRecordPic() {
            return recordPic;
        }

        public RelativeLayout getAllPicLayout() {
            return allPicLayout;
        }
    }


    /**
     * The result describes date2 relative to date1: 1 if date2 is earlier, 2 if equal, 3 if later,
     * and 0 if either fails to parse. Example: date1 "2023-05-06 08:00:00" and date2 "2023-05-06
     * 09:00:00" give 3.
     */
    public static int compareDateTime(String date1, String date2) {
        int result = 0;
        // Both strings must start with "yyyy-MM-dd HH:mm:ss". A string without seconds throws
        // ParseException, which is only printed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = sdf.parse(date1);
            Date endDate = sdf.parse(date2);
            if (endDate.getTime() < startDate.getTime()) {
                //1:大于
                result = 1;
            } else if (endDate.getTime() == startDate.getTime()) {
                //2:等于
                result = 2;
            } else if (endDate.getTime() > startDate.getTime()) {
                //3:小于
                result = 3;
            }
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * 根据关键词获取天气的icon
     */
    private static String getWeatherIconPath(String weather) {
        // The icon is chosen by keyword in a fixed order, and the first match returns. Example:
        // "雷阵雨" enters the rain block and, missing the earlier rain checks, gets thunder_shower
        // before "阵雨" is tested.
        String url = SpeakerSessionManager.getInstance().getConnection().imgBaseUrl;
        // The default icon, kept for text containing "阴" and for "阴云".
        String iconName = "weather_cloudy.png";
        if (weather.contains("沙尘暴")) {
            iconName = "weather_sand_storm.png";
            return url + iconName;
        }
        // Wind text counts only for "台风" and "大风". Other wind text falls through to the later
        // checks.
        if (weather.contains("风")) {
            if (weather.contains("台风")) {
                iconName = "weather_typhoon.png";
                return url + iconName;
            }
            if (weather.contains("大风")) {
                iconName = "weather_gale.png";
                return url + iconName;
            }
        }
        if (weather.contains("冰雹")) {
            iconName = "weather_hail.png";
            return url + iconName;
        }
        if (weather.contains("霾")) {
            iconName = "weather_haze.png";
            return url + iconName;
        }
        if (weather.contains("雾")) {
            iconName = "weather_fog.png";
            return url + iconName;
        }
        if (weather.contains("浮尘")) {
            iconName = "weather_floating_dust.png";
            return url + iconName;
        }
        if (weather.contains("雷电")) {
            iconName = "weather_thunder.png";
            return url + iconName;
        }
        // Snow is checked before rain, so "雨夹雪" reaches the sleet check in this block, after the
        // heavier snow checks.
        if (weather.contains("雪")) {
            if (weather.contains("暴雪")) {
                iconName = "weather_blizzard.png";
                return url + iconName;
            }
            if (weather.contains("大雪")) {
                iconName = "weather_heavy_snow.png";
                return url + iconName;
            }
            if (weather.contains("中雪")) {
                iconName = "weather_moderate_snow.png";
                return url + iconName;
            }
            if (weather.contains("小雪")) {
                iconName = "weather_light_snow.png";
                return url + iconName;
            }
            if (weather.contains("雨夹雪")) {
                iconName = "weather_sleet.png";
                return url + iconName;
            }
        }
        if (weather.contains("雨")) {
            if (weather.contains("暴雨")) {
                iconName = "weather_rainstorm.png";
                return url + iconName;
            }
            if (weather.contains("大雨")) {
                iconName = "weather_heavy_rain.png";
                return url + iconName;
            }
            if (weather.contains("中雨")) {
                iconName = "weather_moderate_rain.png";
                return url + iconName;
            }
            if (weather.contains("小雨")) {
                iconName = "weather_light_rain.png";
                return url + iconName;
            }
            if (weather.contains("雷阵雨")) {
                iconName = "weather_thunder_shower.png";
                return url + iconName;
            }
            if (weather.contains("阵雨")) {
                iconName = "weather_shower.png";
                return url + iconName;
            }
        }

        if (weather.contains("晴")) {
            iconName = "weather_fine_day.png";
            return url + iconName;
        }
        // "阴云" returns the default icon before "多云" is tested.
        if (weather.contains("云")) {
            if (weather.contains("阴云")) {
                return url + iconName;
            }
            if (weather.contains("多云")) {
                iconName = "weather_cloudy_day.png";
                return url + iconName;
            }
        }
        // Text that matched nothing above gets the cloudy-day icon unless it contains "阴", which
        // keeps the default.
        if (!weather.contains("阴")) {
            iconName = "weather_cloudy_day.png";
            return url + iconName;
        } else {
            return url + iconName;
        }

    }

    /**
     * Gives the anonymous click listeners the adapter's activity, used as the context for starting
     * screens.
     */
    private static Activity getActivity(DialogueRecordAdapter dialogueRecordAdapter) {
        return dialogueRecordAdapter.activity;
    }
}
