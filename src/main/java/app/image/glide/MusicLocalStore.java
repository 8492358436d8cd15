/*
 * Keeps one shared store that reads and writes app records through a FinalDb database and also
 * holds in-memory playback state: a playlist, the current track and its index. Single-record
 * tables such as phone uid, device date and sound box info are read by taking the first stored
 * row. They are written with update when any row exists and with save otherwise. History and fail
 * lists come back in reversed order. nextMusic and previousMusic only compute a neighbour with
 * wrap-around, while next and previous also move current and index.
 */
package app.image.glide;

import android.content.Context;

import app.session2.AppSession;

import com.evrerel.universalapp.andmusic.mirobex.bean.FailListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PhoneUidBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.SearchHistory;
import com.evrerel.universalapp.andmusic.music.bean.DeviceDate;
import com.evrerel.universalapp.andmusic.music.bean.MusicModel;
import com.evrerel.universalapp.andmusic.music.bean.SoundBox;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxStateInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MusicLocalStore {

  /**
   * Created on the first getInstance call and reused after that.
   */
  private static MusicLocalStore instance;

  /**
   * Opened when the singleton is constructed, so AppSession must already hold a context before the
   * first getInstance call.
   */
  private FinalDb db = FinalDb.create(AppSession.getInstance().getContext());

  private List<MusicModel> playlist;//音乐播放列表
  private MusicModel current;//当前播放的音乐
  private int index;//当前音乐在列表中位置

  public static MusicLocalStore getInstance() {
    if (instance == null)
      instance = new MusicLocalStore();
    return instance;
  }

  public PhoneUidBean findPhoneUid(Context context, String uid) {
    // Returns the first stored row, or null when the table has none.
    List<PhoneUidBean> mData = db.findAll(PhoneUidBean.class);
    if ((mData != null) && !mData.isEmpty()) {
      return mData.get(0);
    }
    return null;
  }

  public com.evrerel.universalapp.andmusic.music.bean.DeviceDate findDeviceDate(Context context) {
    List<com.evrerel.universalapp.andmusic.music.bean.DeviceDate> deviceDateList = db.findAll(com.evrerel.universalapp.andmusic.music.bean.DeviceDate.class);
    if ((deviceDateList != null) && !deviceDateList.isEmpty()) {
      return deviceDateList.get(0);
    }
    return null;
  }

  public void deleteAllSearchHistory() {
    db.deleteAll(SearchHistory.class);
  }

  public SoundBox findSoundBox(Context context) {
    return null;
  }

  public SoundBoxInfo findSoundBoxInfo(Context context) {
    List<SoundBoxInfo> mData = db.findAll(SoundBoxInfo.class);
    if (mData == null || mData.isEmpty()) {
      return null;
    }
    return mData.get(0);
  }

  public SoundBoxStateInfo findSoundBoxState() {
    return null;
  }

  public void savePhoneUid(Context context, PhoneUidBean bean) {
    List<PhoneUidBean> mData = db.findAll(PhoneUidBean.class);
    //查询手机表中的uid，存在则更新，不存在则保存
    if ((mData != null) && !mData.isEmpty()) {
      // The found rows are only checked for presence; the bean passed in is what gets updated.
      db.update(bean);
    } else {
      db.save(bean);
    }
  }

  public void saveSearchHistory(SearchHistory bean) {
    db.save(bean);
  }

  public void saveDeviceDate(DeviceDate device) {
    List<DeviceDate> deviceDateList = db.findAll(DeviceDate.class);
    //查询设备日期表，存在则更新，不存在则保存
    if ((deviceDateList != null) && !deviceDateList.isEmpty()) {
      db.update(device);
    } else {
      db.save(device);
    }
  }

  public void cacheSoundBox(SoundBox s) {
  }

  public void saveSoundBoxInfo(SoundBoxInfo info) {
    List<SoundBoxInfo> mData = db.findAll(SoundBoxInfo.class);
    if ((mData != null) && !mData.isEmpty()) {
      db.update(info);
    } else {
      db.save(info);
    }
  }

  public List<MusicModel> getPlaylist() {
    return playlist;
  }

  /**
   * Never returns null: an empty table gives a new empty list, and stored rows [a, b, c] come back
   * as [c, b, a].
   */
  public List<FailListBean> findFailList(Context context) {
    List<FailListBean> mData = db.findAll(FailListBean.class);
    //倒序返回
    if ((mData != null) && !mData.isEmpty()) {
      List<FailListBean> mDataReverse = new ArrayList<>();
      for (int i = mData.size() - 1; i >= 0; i--) {
        mDataReverse.add(mData.get(i));
      }
      return mDataReverse;
    } else {
      return new ArrayList<>();
    }
  }

  public MusicModel nextMusic() {
    if (playlist == null || playlist.isEmpty() || current == null) {
      return null;
    }
    int size = playlist.size();
    // Looks up current by music id to refresh index; if no id matches, index keeps its previous
    // value.
    for (int i = 0; i < size; i++) {
      if (current.getMusicId().equals(playlist.get(i).getMusicId())) {
        index = i;
        break;
      }
    }
    // Wraps around: with 3 tracks and current at index 2, this returns playlist.get(0).
    return index == size - 1 ? playlist.get(0) : playlist.get(index + 1);
  }

  public List<SearchHistory> findSearchHistory(Context context) {
    List<SearchHistory> mData = db.findAll(SearchHistory.class);
    if ((mData != null) && !mData.isEmpty()) {
      List<SearchHistory> mDataReverse = new ArrayList<>();
      for (int i = mData.size() - 1; i >= 0; i--) {
        mDataReverse.add(mData.get(i));
      }
      return mDataReverse;
    } else {
      return new ArrayList<>();
    }
  }

  public MusicModel getCurrent() {
    return current;
  }

  public MusicModel previousMusic() {
    if (playlist == null || playlist.isEmpty() || current == null) {
      return null;
    }
    int size = playlist.size();
    for (int i = 0; i < size; i++) {
      if (current.getMusicId().equals(playlist.get(i).getMusicId())) {
        index = i;
        break;
      }
    }
    // Wraps around: with 3 tracks and current at index 0, this returns playlist.get(2).
    return index == 0 ? playlist.get(size - 1) : playlist.get(index - 1);
  }

  public void next() {
    // nextMusic has already set index to the old current's position, so the step below moves index
    // onto the new current; for example, with size 3, index 2 becomes 0.
    current = nextMusic();
    if (playlist == null) {
      return;
    }
    index = index == playlist.size() - 1 ? 0 : index + 1;
  }

  public void previous() {
    // Mirrors next: with size 3, an index of 0 becomes 2 after previousMusic picks the last track.
    current = previousMusic();
    if (playlist == null) {
      return;
    }
    index = index == 0 ? playlist.size() - 1 : index - 1;
  }
}
