/*
 * Loads the skill home page through a SkillHomeLoader and turns the returned data into a flat list
 * of ItemState rows for the SkillListView. The rows always come in this order: one grid row per
 * skill type; then, if hot words exist, a title row and a single recommend row of quoted phrases;
 * then, if the hot-skill list is non-empty, a title row and one detail row per skill. Each row
 * carries its data, a layout resource as its section, and a number passed to setPosition (3 for
 * titles, 12 for types, 1 for the recommend row, 11 for details). The static create/wrap helpers
 * only forward to the private builders of the presenter they are given.
 */
package app.mirobex.skill.presenter;

import app.speaker.AppResources;
import app.image.glide.MusicLocalStore;
import app.music.ui.LifecyclePresenter;
import app.ui.holder.ItemState;
import app.speaker.session.SpeakerSessionManager;
import app.session2.AppSession;

import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillDataAck;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillDetailInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillTypeInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.SkillRecommendInfo;
import com.evrerel.universalapp.andmusic.mirobex.skill.home.SkillHomeLoader;
import com.evrerel.universalapp.andmusic.mirobex.skill.view.SkillListView;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SkillListPresenter extends LifecyclePresenter<SkillListView> {

    /**
     * Created with the presenter and reused by every loadSkills call.
     */
    private SkillHomeLoader skillModel = new SkillHomeLoader();

    /**
     * The view is updated only from the listener, so the skill list is shown after the loader
     * delivers its data, not before this method returns.
     */
    public void loadSkills(){
        skillModel.loadHomePage(this, new SkillHomeLoader.OnHomeDataListener() {
            @Override
            public void onDataLoaded(MirobexSkillDataAck ack) {
                List<ItemState> items = new ArrayList<ItemState>();

                List<MirobexSkillTypeInfo> typelist = ack.getTypeList();
                List<MirobexSkillDetailInfo> hotlist = ack.getHotSkillList();
                List<String> hot = null;
                // A null hot-word string skips the whole "大家都在说" section. Otherwise the string is
                // split on commas, so "a,b" gives two phrases, and an empty string still gives one
                // empty phrase.
                if(ack.getHotWords()!=null) {
                    hot = Arrays.asList(ack.getHotWords().split(","));
                }
                // Type rows always come first. A null type list adds nothing, because
                // buildTypeItems returns an empty list for it.
                items.addAll(wrapTypeItems(SkillListPresenter.this,typelist));
                //大家都在说
                if(hot!=null){
                    items.add(createTitleItem(SkillListPresenter.this,"大家都在说"));
                    List<String> data =new ArrayList<String>();
                    String your_speaker_name=null;
                    // The speaker stored for the current device id supplies the wake-up word. Each
                    // hot word is prefixed with it, when present, so the example reads as a full spoken command,
                    // e.g. "“W,h”".
                    SoundBoxInfo speaker=MusicLocalStore.getInstance().findSoundBoxInfo(AppSession.getInstance().getContext());
                    if(speaker!=null){
                        your_speaker_name=speaker.getWakeUp();
                    }
                    // When the wake word is null or empty only the quotes are added, so hot word
                    // "h" becomes "“h”".
                    for(String hots : hot){
                        data.add(your_speaker_name==null||your_speaker_name.isEmpty() ? "“"+hots+"”" : "“"+your_speaker_name+","+hots+"”");
                    }
                    items.add(wrapRecommendItem(SkillListPresenter.this,data));
                }
                //热门技能
                if(hotlist!=null && !hotlist.isEmpty()){
                    items.add(createTitleItem(SkillListPresenter.this,"热门技能"));
                    items.addAll(wrapDetailItems(SkillListPresenter.this,hotlist));
                }
                getView().showSkills(items);
            }
        });
    }

    /**
     * Static entry points take the presenter explicitly and add no logic of their own; the raw
     * List parameters are passed straight to the typed private builders.
     */
    public static ItemState createTitleItem(SkillListPresenter self,String title){
        return self.buildTitleItem(title);
    }
    private ItemState buildTitleItem(String title){
        ItemState itemState=new ItemState<>();
        itemState.setData(title);
        itemState.setSection(AppResources.LayoutRes.item_skill_title_text);
        itemState.setPosition(3);
        return itemState;
    }

    public static List wrapTypeItems(SkillListPresenter self,List typelist) {
        return self.buildTypeItems(typelist);
    }
    /**
     * Each type is copied into a new MirobexSkillTypeInfo rather than edited in place. Its preId
     * becomes a full link: classifyUrl "U", id "7" and paramSuffix "?s" give "U/7?s". Name and
     * icon are copied unchanged.
     */
    private List<ItemState> buildTypeItems(List<MirobexSkillTypeInfo> typelist){
        List<ItemState> itemStates=new ArrayList<ItemState>();
        if(typelist!=null){
            for(int i=0;i<typelist.size();i++){
                MirobexSkillTypeInfo skillTypeInfo=new MirobexSkillTypeInfo();
                // The connection is looked up twice for each item, so it must be available for the
                // whole loop.
                skillTypeInfo.setPreId(SpeakerSessionManager.getInstance().getConnection().classifyUrl+"/"+typelist.get(i).getPreId()+SpeakerSessionManager.getInstance().getConnection().paramSuffix);
                skillTypeInfo.setPreName(typelist.get(i).getPreName());
                skillTypeInfo.setPreIconUrl(typelist.get(i).getPreIconUrl());
                ItemState itemState=new ItemState<>();
                itemState.setData(skillTypeInfo);
                itemState.setSection(AppResources.LayoutRes.item_grid_skilltype);
                itemState.setPosition(12);
                itemStates.add(itemState);
            }
        }
        return itemStates;
    }

    public static ItemState wrapRecommendItem(SkillListPresenter self,List data) {
        return self.buildRecommendItem(data);
    }
    /**
     * All phrases go into one row, not one row per phrase.
     */
    private ItemState<SkillRecommendInfo> buildRecommendItem(List<String> data){
        ItemState<SkillRecommendInfo> itemState=new ItemState<>();
        SkillRecommendInfo recommendInfo=new SkillRecommendInfo();
        recommendInfo.setRecommendSkill(data);
        itemState.setData(recommendInfo);
        itemState.setSection(AppResources.LayoutRes.item_skill_recommend);
        itemState.setPosition(1);
        return itemState;
    }

    public static List wrapDetailItems(SkillListPresenter self,List hotlist) {
        return self.buildDetailItems(hotlist);
    }
    /**
     * Works like buildTypeItems. skillId becomes detailUrl + "/" + id + paramSuffix, and the
     * examples text is wrapped in quotes, so "play music" becomes "“play music”". Icon and name
     * are copied unchanged.
     */
    private List<ItemState> buildDetailItems(List<MirobexSkillDetailInfo> hotlist){
        List<ItemState> itemStates=new ArrayList<ItemState>();
        if(hotlist!=null){
            for(int i=0;i<hotlist.size();i++){
                MirobexSkillDetailInfo skillDetailInfo=new MirobexSkillDetailInfo();
                skillDetailInfo.setSkillId(SpeakerSessionManager.getInstance().getConnection().detailUrl+"/"+hotlist.get(i).getSkillId()+SpeakerSessionManager.getInstance().getConnection().paramSuffix);
                skillDetailInfo.setIconUrl(hotlist.get(i).getIconUrl());
                skillDetailInfo.setExamples("“"+hotlist.get(i).getExamples()+"”");
                skillDetailInfo.setSkillName(hotlist.get(i).getSkillName());
                ItemState itemState=new ItemState<>();
                itemState.setData(skillDetailInfo);
                itemState.setSection(AppResources.LayoutRes.item_skill_detail);
                itemState.setPosition(11);
                itemStates.add(itemState);
            }
        }
        return itemStates;
    }
}
