/*
 * Caches cloud-storage order details by key and derives package status and day counts from them.
 * Entries arrive through putOrderDetail. The key "all" holds the overview that getOrderStatus
 * reads. Any other key is a device serial, and its detail is searched for the OrderPackageListBean
 * whose devSn matches. Per-device queries read the packageState of that package's order beans,
 * where "1" counts as in use, "2" as not yet effective and "3" as expired, and combine it with the
 * beans' effective and failure times.
 */
package app.camera.hemu;

import android.text.TextUtils;

import app.smarthome.util.TimeUtil;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ResponseOrderDetail;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ResponseOrderDetail.OrderPackageListBean;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ResponseOrderDetail.OrderPackageListBean.OrderBeansBean;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ResponseOrderDetail.RevUserOrderBean;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrderDetailCache {
    /**
     * Read and written only through the synchronized getOrderDetail and putOrderDetail; the
     * computing methods work on whatever object those return.
     */
    private Map<String, ResponseOrderDetail> orderDetailMap = new HashMap();

    /**
     * Returns null for a null or empty key and for a key that was never stored.
     */
    public synchronized ResponseOrderDetail getOrderDetail(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            return !this.orderDetailMap.containsKey(key) ? null : this.orderDetailMap.get(key);
        }
    }

    /**
     * Works on the "all" entry. It returns "none" when that entry is absent and "in_use" when any
     * bean in any package has state "1". Otherwise it returns "not_associated" when any reverse
     * user orders or unbound packages exist, and "long_expired" when none do. Example: no
     * state-"1" bean and one package with two reverse user orders gives unassociatedCount 2, so
     * the result is "not_associated".
     */
    public String getOrderStatus() {
        ResponseOrderDetail responseOrderDetail = this.getOrderDetail("all");
        if (responseOrderDetail == null) {
            return "none";
        } else {
            List<OrderPackageListBean> orderPackageListBeans = responseOrderDetail.getOrderPackageList();
            int unassociatedCount = 0;
            int inUseCount = 0;
            Iterator iterator;
            if (orderPackageListBeans != null) {
                iterator = orderPackageListBeans.iterator();

                while(iterator.hasNext()) {
                    OrderPackageListBean packageBean = (OrderPackageListBean)iterator.next();
                    List<OrderBeansBean> orderBeans = packageBean.getOrderBeans();
                    Iterator beanIterator;
                    if (orderBeans != null && !orderBeans.isEmpty()) {
                        beanIterator = orderBeans.iterator();

                        while(beanIterator.hasNext()) {
                            OrderBeansBean orderBeansBean = (OrderBeansBean)beanIterator.next();
                            // State is compared ignoring case here, while the per-device methods
                            // use plain equals.
                            if ("1".equalsIgnoreCase(orderBeansBean.getPackageState())) {
                                ++inUseCount;
                            }
                        }
                    }

                    // Reverse user orders are counted even when the package's order bean list is
                    // null or empty.
                    List<RevUserOrderBean> revUserOrders = packageBean.getRevUserOrderBeans();
                    if (revUserOrders != null && !revUserOrders.isEmpty()) {
                        unassociatedCount += revUserOrders.size();
                    }
                }
            }

            // Unbound packages on the overview also count toward the not-associated total.
            List<RevUserOrderBean> unBindPackages = responseOrderDetail.getUnBindPackages();
            if (unBindPackages != null && !unBindPackages.isEmpty()) {
                unassociatedCount += unBindPackages.size();
            }

            // An in-use bean outranks any number of unassociated orders.
            if (inUseCount > 0) {
                return "in_use";
            } else {
                return unassociatedCount > 0 ? "not_associated" : "long_expired";
            }
        }
    }

    /**
     * A null or empty key or a null detail is ignored, and a key that is already stored is
     * overwritten.
     */
    public synchronized void putOrderDetail(String key, ResponseOrderDetail orderDetail) {
        if (!TextUtils.isEmpty(key) && orderDetail != null) {
            this.orderDetailMap.put(key, orderDetail);
        }
    }

    /**
     * Returns the days from now until the latest effective time among the device's state-"2"
     * beans. It returns 0 for the "all" key, a missing entry, a missing package or an empty bean
     * list.
     */
    public int getEffectiveDays(String key) {
        if (!TextUtils.isEmpty(key) && !"all".equals(key)) {
            ResponseOrderDetail responseOrderDetail = this.getOrderDetail(key);
            if (responseOrderDetail == null) {
                return 0;
            } else {
                List<OrderPackageListBean> beanList = responseOrderDetail.getOrderPackageList();
                if (beanList != null && !beanList.isEmpty()) {
                    OrderPackageListBean packageListBean = null;
                    Iterator iterator = beanList.iterator();

                    while(iterator.hasNext()) {
                        OrderPackageListBean listBean = (OrderPackageListBean)iterator.next();
                        // The first package whose devSn equals the key, ignoring case, is used;
                        // any later package with the same devSn is ignored.
                        if (listBean.getDevSn().equalsIgnoreCase(key)) {
                            packageListBean = listBean;
                            break;
                        }
                    }

                    if (packageListBean != null && packageListBean.getOrderBeans() != null && !packageListBean.getOrderBeans().isEmpty()) {
                        List<OrderBeansBean> orderBeansBean = packageListBean.getOrderBeans();
                        long now = System.currentTimeMillis();

                        // 取最晚生效的未生效套餐时间
                        for (OrderBeansBean ob : orderBeansBean) {
                            long singleEffectiveTime = ob.getEffectiveTimeMillis();
                            // now only ever moves forward, so it ends at the latest future
                            // effective time. For example, state-"2" beans effective 10 and 30
                            // days ahead leave now 30 days ahead in either order. If no bean
                            // qualifies, both dates passed to daysBetween are the current time.
                            if (singleEffectiveTime != 0L && ob.getPackageState().equals("2") && singleEffectiveTime >= now) {
                                now = singleEffectiveTime;
                            }
                        }

                        return TimeUtil.daysBetween(new Date(System.currentTimeMillis()), new Date(now));
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns the largest day count since failure among state-"3" beans whose failure time has
     * passed. For example, beans that failed 3 and 12 days ago give 12. It returns 0 in the same
     * cases as getEffectiveDays.
     */
    public int getExpiredDays(String key) {
        if (!TextUtils.isEmpty(key) && !"all".equals(key)) {
            ResponseOrderDetail responseOrderDetail = this.getOrderDetail(key);
            if (responseOrderDetail == null) {
                return 0;
            } else {
                List<OrderPackageListBean> beanList = responseOrderDetail.getOrderPackageList();
                if (beanList != null && !beanList.isEmpty()) {
                    OrderPackageListBean packageListBean = null;
                    Iterator iterator = beanList.iterator();

                    while(iterator.hasNext()) {
                        OrderPackageListBean listBean = (OrderPackageListBean)iterator.next();
                        if (listBean.getDevSn().equalsIgnoreCase(key)) {
                            packageListBean = listBean;
                            break;
                        }
                    }

                    // Stays 0 when the package is missing, has no beans or no bean qualifies.
                    int tempExpiredDays = 0;
                    if (packageListBean != null && packageListBean.getOrderBeans() != null && !packageListBean.getOrderBeans().isEmpty()) {
                        List<OrderBeansBean> orderBeansBean = packageListBean.getOrderBeans();
                        long now = System.currentTimeMillis();

                        // 取已过期套餐中过期最久的天数
                        for (OrderBeansBean ob : orderBeansBean) {
                            long singleExpiredTimeMillis = ob.getFailureTimeMillis();
                            if (singleExpiredTimeMillis != 0L && ob.getPackageState().equals("3") && singleExpiredTimeMillis < now) {
                                int days = TimeUtil.daysBetween(new Date(singleExpiredTimeMillis), new Date(now));
                                // With >=, a tie simply keeps the same count.
                                if (days >= tempExpiredDays) {
                                    tempExpiredDays = days;
                                }
                            }
                        }
                    }

                    return tempExpiredDays;
                } else {
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Walks the beans in list order and skips any with no effective time. If the first such bean
     * has no failure time, the result is -1. Otherwise the first state-"1" bean whose window
     * contains now returns the days from its effective time to its failure time, so the value does
     * not shrink as days pass; getDaysToFailure counts from now instead. It returns 0 when nothing
     * matches.
     */
    public int getRemainingDays(String key) {
        if (!TextUtils.isEmpty(key) && !"all".equals(key)) {
            ResponseOrderDetail responseOrderDetail = this.getOrderDetail(key);
            if (responseOrderDetail == null) {
                return 0;
            } else {
                List<OrderPackageListBean> beanList = responseOrderDetail.getOrderPackageList();
                if (beanList != null && !beanList.isEmpty()) {
                    OrderPackageListBean packageListBean = null;
                    Iterator iterator = beanList.iterator();

                    while(iterator.hasNext()) {
                        OrderPackageListBean listBean = (OrderPackageListBean)iterator.next();
                        if (listBean.getDevSn().equalsIgnoreCase(key)) {
                            packageListBean = listBean;
                            break;
                        }
                    }

                    if (packageListBean != null && packageListBean.getOrderBeans() != null && !packageListBean.getOrderBeans().isEmpty()) {
                        List<OrderBeansBean> orderBeansBean = packageListBean.getOrderBeans();
                        long now = System.currentTimeMillis();
                        Iterator beanIterator = orderBeansBean.iterator();

                        while(beanIterator.hasNext()) {
                            OrderBeansBean ob = (OrderBeansBean)beanIterator.next();
                            long singleFailureTimeMillis = ob.getFailureTimeMillis();
                            long singleEffectiveTimeMillis = ob.getEffectiveTimeMillis();
                            if (singleEffectiveTimeMillis != 0L) {
                                if (singleFailureTimeMillis == 0L) {
                                    // -1 is returned even if a later bean is active, so an
                                    // open-ended bean listed earlier hides it.
                                    return -1;
                                }

                                if (ob.getPackageState().equals("1") && singleFailureTimeMillis > now && singleEffectiveTimeMillis < now) {
                                    return TimeUtil.daysBetween(new Date(singleEffectiveTimeMillis), new Date(singleFailureTimeMillis));
                                }
                            }
                        }

                        return 0;
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Picks one device's status in this order of priority: "in_use" if any bean has state "1",
     * "not_effective" if any has "2", "not_associated" if the package has reverse user orders, and
     * otherwise an expiry status. It returns "none" for the "all" key, a missing entry or an empty
     * package list. An empty bean list is allowed here.
     */
    public String getPackageStatus(String key) {
        if (!TextUtils.isEmpty(key) && !"all".equals(key)) {
            ResponseOrderDetail responseOrderDetail = this.getOrderDetail(key);
            if (responseOrderDetail == null) {
                return "none";
            } else {
                List<OrderPackageListBean> beanList = responseOrderDetail.getOrderPackageList();
                if (beanList != null && !beanList.isEmpty()) {
                    OrderPackageListBean packageListBean = null;
                    Iterator iterator = beanList.iterator();

                    while(iterator.hasNext()) {
                        OrderPackageListBean listBean = (OrderPackageListBean)iterator.next();
                        if (listBean.getDevSn().equalsIgnoreCase(key)) {
                            packageListBean = listBean;
                            break;
                        }
                    }

                    // These counters tally states "1", "2" and "3" in turn. LONG_EXPIRED holds
                    // getExpiredDays of the last state-"3" bean seen, not the largest one.
                    int IN_USE_COUNT = 0;
                    int NOT_EFFECTIVE_COUNT = 0;
                    int NOT_ASSOCIATED_COUNT = 0;
                    int LONG_EXPIRED = 0;
                    if (packageListBean != null && packageListBean.getOrderBeans() != null) {
                        List<OrderBeansBean> ob = packageListBean.getOrderBeans();
                        Iterator beanIterator = ob.iterator();

                        while(beanIterator.hasNext()) {
                            OrderBeansBean bean = (OrderBeansBean)beanIterator.next();
                            if ("1".equals(bean.getPackageState())) {
                                ++IN_USE_COUNT;
                            } else if ("2".equals(bean.getPackageState())) {
                                ++NOT_EFFECTIVE_COUNT;
                            } else if ("3".equals(bean.getPackageState())) {
                                ++NOT_ASSOCIATED_COUNT;
                                LONG_EXPIRED = bean.getExpiredDays();
                            }
                        }
                    }

                    if (IN_USE_COUNT > 0) {
                        return "in_use";
                    } else if (NOT_EFFECTIVE_COUNT > 0) {
                        return "not_effective";
                    } else {
                        // The expiry branch returns "long_expired" when LONG_EXPIRED is 0 or at
                        // least 7, and "shot_expired" when it is between 1 and 6 or negative. For
                        // example, a last expired bean at 3 days gives "shot_expired". A device
                        // with no matching package reaches this branch with LONG_EXPIRED still 0
                        // and gets "long_expired".
                        return packageListBean != null && packageListBean.getRevUserOrderBeans() != null && !packageListBean.getRevUserOrderBeans().isEmpty() ? "not_associated" : (NOT_ASSOCIATED_COUNT >= 0 && (LONG_EXPIRED == 0 || LONG_EXPIRED >= 7) ? "long_expired" : "shot_expired");
                    }
                } else {
                    return "none";
                }
            }
        } else {
            return "none";
        }
    }

    /**
     * Selects a bean exactly as getRemainingDays does, including -1 for a bean that has an
     * effective time but no failure time. The difference is that it counts days from now to the
     * failure time. For example, an active package failing 20 days from now gives daysBetween(now,
     * now + 20 days).
     */
    public int getDaysToFailure(String key) {
        if (!TextUtils.isEmpty(key) && !"all".equals(key)) {
            ResponseOrderDetail responseOrderDetail = this.getOrderDetail(key);
            if (responseOrderDetail == null) {
                return 0;
            } else {
                List<OrderPackageListBean> beanList = responseOrderDetail.getOrderPackageList();
                if (beanList != null && !beanList.isEmpty()) {
                    OrderPackageListBean packageListBean = null;
                    Iterator iterator = beanList.iterator();

                    while(iterator.hasNext()) {
                        OrderPackageListBean listBean = (OrderPackageListBean)iterator.next();
                        if (listBean.getDevSn().equalsIgnoreCase(key)) {
                            packageListBean = listBean;
                            break;
                        }
                    }

                    if (packageListBean != null && packageListBean.getOrderBeans() != null && !packageListBean.getOrderBeans().isEmpty()) {
                        List<OrderBeansBean> orderBeansBean = packageListBean.getOrderBeans();
                        long now = System.currentTimeMillis();
                        Iterator beanIterator = orderBeansBean.iterator();

                        while(beanIterator.hasNext()) {
                            OrderBeansBean ob = (OrderBeansBean)beanIterator.next();
                            long singleFailureTimeMillis = ob.getFailureTimeMillis();
                            long singleEffectiveTimeMillis = ob.getEffectiveTimeMillis();
                            if (singleEffectiveTimeMillis != 0L) {
                                if (singleFailureTimeMillis == 0L) {
                                    return -1;
                                }

                                if (ob.getPackageState().equals("1") && singleFailureTimeMillis > now && singleEffectiveTimeMillis < now) {
                                    return TimeUtil.daysBetween(new Date(now), new Date(singleFailureTimeMillis));
                                }
                            }
                        }

                        return 0;
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }
}
