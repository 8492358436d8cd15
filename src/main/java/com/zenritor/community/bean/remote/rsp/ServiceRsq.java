/*
 * One service tile entry: icon, name, app and voice routes, service code, permission and visitor
 * flags, and a service type. format rearranges a loaded list in place, splitting a combined
 * repair/suggest entry into two adjacent entries and placing a "更多" entry at index 15 or at the
 * end. saveRemindUrl looks for the "reminder" code and stores its route in the user state held by
 * Community.
 */
package com.zenritor.community.bean.remote.rsp;

import android.text.TextUtils;

import com.zenritor.community.Community;

import java.io.Serializable;
import java.util.List;

public class ServiceRsq implements Serializable {
    private static final long serialVersionUID = 1L;
    private String appIcon;
    private String appServiceRoute;
    private String serviceCode;
    private String appName;
    private String voiceIcon;
    private boolean hasPermission;
    private boolean visitor;
    private String voiceServiceRoute;

    /**
     * No constructor sets this field, so it stays 0 unless setServiceType is called.
     */
    private int serviceType;

    public ServiceRsq(String appIcon, String appServiceRoute, String serviceCode, String appName, String voiceIcon, boolean hasPermission, boolean visitor, String voiceServiceRoute) {
        this.appIcon = appIcon;
        this.appServiceRoute = appServiceRoute;
        this.serviceCode = serviceCode;
        this.appName = appName;
        this.voiceIcon = voiceIcon;
        this.hasPermission = hasPermission;
        this.visitor = visitor;
        this.voiceServiceRoute = voiceServiceRoute;
    }

    /**
     * format uses this constructor to build the "更多" entry when none exists. That entry's
     * serviceCode stays null, so isEmpty reports it as empty.
     */
    public ServiceRsq(String appName) {
        this.appName = appName;
    }

    public ServiceRsq() {
    }


    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }


    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppServiceRoute() {
        return appServiceRoute;
    }

    public void setAppServiceRoute(String appServiceRoute) {
        this.appServiceRoute = appServiceRoute;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVoiceIcon() {
        return voiceIcon;
    }

    public void setVoiceIcon(String voiceIcon) {
        this.voiceIcon = voiceIcon;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public String getVoiceServiceRoute() {
        return voiceServiceRoute;
    }

    public void setVoiceServiceRoute(String voiceServiceRoute) {
        this.voiceServiceRoute = voiceServiceRoute;
    }

    @Override
    public String toString() {
        return "ServiceRsq{" +
                "appIcon='" + appIcon + '\'' +
                ", appServiceRoute='" + appServiceRoute + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                ", appName='" + appName + '\'' +
                ", voiceIcon='" + voiceIcon + '\'' +
                ", hasPermission=" + hasPermission +
                ", visitor=" + visitor +
                ", voiceServiceRoute='" + voiceServiceRoute + '\'' +
                '}';
    }

    /**
     * True when serviceCode is null or empty. A bare new ServiceRsq() is therefore empty, which
     * lets format tell whether suggestService or moreService was actually filled.
     */
    private boolean isEmpty() {
        return TextUtils.isEmpty(getServiceCode());
    }


    /**
     * Mutates and returns the same list instance. The list must be non-null, and every entry needs
     * a non-null appName because of the equals call below. Only one suggestion entry is ever
     * produced: if several entries match REPAIR_SUGGEST or "更多", the last match wins.
     */
    public static List<ServiceRsq> format(List<ServiceRsq> services) {
        ServiceRsq suggestService = new ServiceRsq();
        ServiceRsq moreService = new ServiceRsq();
        int moreIndex = -1;
        int repairIndex = -1;
        for (int i = 0; i < services.size(); i++) {
            ServiceRsq service = services.get(i);
            // A combined repair/suggest entry is split into two services
            if (ServiceCode.REPAIR_SUGGEST.equals(service.getServiceCode())) {
                // All four fields must be non-null and contain at least two comma-separated parts,
                // because index 1 is read from each. For names "Repair,Suggest", the existing
                // entry becomes "Repair" and the new entry gets "Suggest".
                String[] icons = service.getAppIcon().split(",");
                String[] names = service.getAppName().split(",");
                String[] voiceRoutes = service.getVoiceServiceRoute().split(",");
                String[] appRoutes = service.getAppServiceRoute().split(",");
                int type = service.getServiceType();

                service.setServiceType(type);
                service.setServiceCode(ServiceCode.REPAIR);
                service.setAppIcon(icons[0]);
                service.setAppName(names[0]);
                service.setVoiceServiceRoute(voiceRoutes[0]);
                service.setAppServiceRoute(appRoutes[0]);

                suggestService.setServiceType(type);
                suggestService.setServiceCode(ServiceCode.SUGGEST);
                suggestService.setAppIcon(icons[1]);
                suggestService.setAppName(names[1]);
                suggestService.setVoiceServiceRoute(voiceRoutes[1]);
                suggestService.setAppServiceRoute(appRoutes[1]);

                // The rewritten repair entry stays at index i, and the suggestion is later
                // inserted directly after it.
                repairIndex = i;
            }

            // Records the last entry whose name is exactly "更多", together with its position.
            if (service.getAppName().equals("更多")) {
                moreIndex = i;
                moreService = service;
            }
        }


        // A filled "更多" entry was found, so it is removed and re-added at the capped position.
        if (!moreService.isEmpty() && moreIndex != -1) {
            if (!suggestService.isEmpty() && repairIndex != -1) {
                // The order of removal and insertion keeps both indices valid. With repair at 2
                // and more at 5, index 5 is removed first and the suggestion goes in at 3. With
                // more at 1 and repair at 4, the suggestion goes in at 5 first, then index 1 is
                // removed, leaving repair at 3 and the suggestion at 4.
                if (moreIndex > repairIndex) {
                    services.remove(moreIndex);
                    services.add(repairIndex + 1, suggestService);
                } else {
                    services.add(repairIndex + 1, suggestService);
                    services.remove(moreIndex);
                }
            } else {
                services.remove(moreIndex);
            }
            //限制size
            if (services.size() > 15) {
                // A list of 20 gets "更多" at index 15, as the 16th tile, and later entries move
                // behind it. A list of exactly 15 takes the append branch, which also lands at
                // index 15.
                services.add(15, moreService);
            } else {
                services.add(moreService);
            }
            return services;
        }

        // Reached when no filled "更多" entry exists. The suggestion is still placed right after the
        // repair entry.
        if (!suggestService.isEmpty() && repairIndex != -1) {
            services.add(repairIndex + 1, suggestService);
        }

        //限制size
        if (services.size() > 15) {
            // Adds a fresh "更多" entry using the same index-15 cap as the branch above.
            services.add(15, new ServiceRsq("更多"));
        } else {
            services.add(new ServiceRsq("更多"));
        }
        return services;
    }

    /**
     * For each entry whose code is "reminder", stores its route, or an empty string when the route
     * is null or empty. If several match, the last one's route remains. If none match, the user
     * state is left untouched. data must be non-null.
     */
    public static void saveRemindUrl(List<ServiceRsq> data) {
        for (int i = 0; i < data.size(); i++) {
            ServiceRsq rsq = data.get(i);
            if (!TextUtils.isEmpty(rsq.serviceCode) && rsq.serviceCode.equals("reminder")) {
                Community.getInstance().getUserState().setRemindUrl(TextUtils.isEmpty(rsq.appServiceRoute) ? "" : rsq.appServiceRoute);
            }
        }
    }
}
