/*
 * Turns an app-config entry into a BannerModel by copying logo, link, content, title and type. The
 * string state becomes a boolean show flag.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.AppConfigEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.BannerModel;

public class BannerModelMapper extends BaseMapper<BannerModel, AppConfigEntity> {
    @Override
    public BannerModel transform(AppConfigEntity entity) {
        BannerModel bannerModel = new BannerModel();
        bannerModel.setBannerPic(entity.getLogo());
        bannerModel.setLink(entity.getLink());
        bannerModel.setContent(entity.getContent());
        // Only the exact string "1" shows the banner. The state must be non-null here, unlike in
        // HelloMsgModelMapper, which checks it first.
        bannerModel.setShow(entity.getState().equals("1"));
        bannerModel.setTitle(entity.getTitle());
        bannerModel.setType(entity.getType());
        return bannerModel;
    }
}
