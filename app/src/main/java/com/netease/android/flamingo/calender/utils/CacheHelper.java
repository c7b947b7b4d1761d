/*
 * Keeps a key-value cached list of calendar catalogs in step with the calendar list returned by
 * the API, and reports whether that sync changed anything. transform converts API items into cache
 * models. updateKV merges those models into the stored list by refreshing update times, appending
 * new catalogs and dropping ones the API no longer returns, then writes the list back. dataChange
 * wraps updateKV with a snapshot taken before it and another taken after it. Calling dataChange
 * writes the cache as a side effect.
 */
package com.netease.android.flamingo.calender.utils;

import com.netease.android.flamingo.calender.model.Belonger;
import com.netease.android.flamingo.calender.model.CalenderListItem;
import com.netease.android.flamingo.calender.model.Share;
import com.netease.android.flamingo.calender.model.Shared;
import com.netease.android.flamingo.calender.utils.kv.CalendarCacheModel;
import com.netease.android.flamingo.calender.utils.kv.CalendarKV;
import com.netease.android.flamingo.calender.utils.kv.CalenderKVModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * kv相关操作
 */
public class CacheHelper {

    /**
     * 判断缓存的数据是否改变
     */
    public static boolean dataChange(List<CalenderListItem> data) {
        // The snapshot has to be taken before updateKV runs, because updateKV overwrites the
        // stored list that the second read returns.
        ArrayList<CalendarCacheModel> origin = getKVCalendarModel();
        updateKV(data);
        ArrayList<CalendarCacheModel> target = getKVCalendarModel();
        // A different number of cached calendars counts as a change right away and returns true.
        if (origin.size() == target.size()) {
            Map<String, Long> map = new HashMap<>();
            for (int i = 0; i < origin.size(); i++) {
                CalendarCacheModel originModel = origin.get(i);
                // Only selected calendars take part in the comparison, keyed by catalog id to the
                // update time they had before.
                if (originModel.select) {
                    map.put(originModel.catalogId, originModel.updateTime);
                }
            }
            for (int i = 0; i < target.size(); i++) {
                CalendarCacheModel targetModel = target.get(i);
                // An entry is cleared only if it is still selected and its update time is equal.
                // For example, with origin A=1, B=2 and target A=3, B=2, B is removed but A stays,
                // so the method returns true.
                if (targetModel.select && map.containsKey(targetModel.catalogId) && map.get(targetModel.catalogId).equals(targetModel.updateTime)) {
                    map.remove(targetModel.catalogId);
                }
            }
            // An empty map means every previously selected calendar is still selected and
            // unchanged.
            if (map.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取kv缓存的日历数据Model
     */
    public static ArrayList<CalendarCacheModel> getKVCalendarModel() {
        return CalendarKV.KV_CALENDER_ID_LIST.get().getModel();
    }

    /**
     * 获取kv缓存的所有日历id集合
     */
    public static ArrayList<String> getKVAllCalendarIds() {
        ArrayList<String> calenderIds = new ArrayList<>();
        List<CalendarCacheModel> calendarCacheModel = getKVCalendarModel();
        for (int i = 0; i < calendarCacheModel.size(); i++) {
            calenderIds.add(calendarCacheModel.get(i).catalogId);
        }
        return calenderIds;
    }

    /**
     * 获取KV缓存中选中的日历id的集合
     */
    public static ArrayList<String> getKVSelectCalendarIds() {
        ArrayList<String> calenderIds = new ArrayList<>();
        List<CalendarCacheModel> calendarCacheModel = getKVCalendarModel();
        for (int i = 0; i < calendarCacheModel.size(); i++) {
            CalendarCacheModel cacheModel = calendarCacheModel.get(i);
            if (cacheModel.select) {
                calenderIds.add(cacheModel.catalogId);
            }
        }
        return calenderIds;
    }

    /**
     * 网络请求返回的所有日历id集合
     */
    public static ArrayList<String> getNetCalendarIds(ArrayList<CalendarCacheModel> calendarCacheModel) {
        ArrayList<String> calenderIds = new ArrayList<>();
        for (int i = 0; i < calendarCacheModel.size(); i++) {
            calenderIds.add(calendarCacheModel.get(i).catalogId);
        }
        return calenderIds;
    }


    /**
     * 转换将api返回日历数据转为存储到kv的model
     */
    public static ArrayList<CalendarCacheModel> transform(List<CalenderListItem> calendarListItem) {
        ArrayList<CalendarCacheModel> models = new ArrayList<>();
        // A null or empty input gives an empty list, never null.
        if (calendarListItem != null && calendarListItem.size() != 0) {
            for (int i = 0; i < calendarListItem.size(); i++) {
                CalenderListItem calenderListItem = calendarListItem.get(i);
                CalendarCacheModel.Belonger belonger = null;
                List<CalendarCacheModel.Share> shares = new ArrayList<>();
                Belonger belongerModel = calenderListItem.getBelonger();
                if (belongerModel != null) {
                    belonger = new CalendarCacheModel.Belonger(
                            belongerModel.getAccountId(),
                            belongerModel.getExtAccount(),
                            belongerModel.getExtDesc(),
                            belongerModel.getExtNickname(),
                            belongerModel.getStatus());
                }
                List<Share> sharesNet = calenderListItem.getShares();
                // A null share list yields an empty shares list, and null entries in it are
                // skipped; a share whose shared account is null keeps a null Shared.
                if (sharesNet != null) {
                    for (int j = 0; j < sharesNet.size(); j++) {
                        Share shareModel = sharesNet.get(j);
                        CalendarCacheModel.Shared shared = null;
                        if (shareModel != null) {
                            Shared sharedNet = shareModel.getShared();
                            if (sharedNet != null) {
                                shared = new CalendarCacheModel.Shared(sharedNet.getAccountId(),
                                        sharedNet.getExtAccount(),
                                        sharedNet.getExtDesc(),
                                        sharedNet.getExtNickname(),
                                        sharedNet.getStatus());
                            }
                            CalendarCacheModel.Share share = new CalendarCacheModel.Share(shareModel.getCreateTime(),
                                    shareModel.getPrivilege(), shareModel.getShareId(), shared, shareModel.getUpdateTime());
                            shares.add(share);
                        }
                    }
                }
                CalendarCacheModel calendarCacheModel = new CalendarCacheModel(belonger, calenderListItem.getCatalogId(), calenderListItem.getColor(),
                        calenderListItem.getCreateTime(), calenderListItem.getName(), calenderListItem.getPrivilege(), calenderListItem.getPublish(),
                        calenderListItem.getSeq(), shares, calenderListItem.getStatus(), calenderListItem.getType(), calenderListItem.getUpdateTime(), true);
                models.add(calendarCacheModel);
            }
        }
        return models;
    }

    public static void updateKV(List<CalenderListItem> calendarListItem) {
        List<CalendarCacheModel> netCalendarModel = transform(calendarListItem);
        ArrayList<CalendarCacheModel> cacheModels = getKVCalendarModel();
        // With an empty cache the converted API list is stored as is, even when that list is empty
        // too.
        if (cacheModels.size() == 0) {
            CalendarKV.KV_CALENDER_ID_LIST.put(CalenderKVModel.createModel(netCalendarModel));
        } else {
            // An empty API list leaves a non-empty cache untouched, so nothing is removed in that
            // case.
            if (netCalendarModel.size() > 0) {
                // These ids are read from the cache again and assumed to be in the same order as
                // cacheModels, so the index found below refers to the matching cached model.
                List<String> calendarIds = getKVAllCalendarIds();
                List<String> calendarIdsNet = getNetCalendarIds((ArrayList<CalendarCacheModel>) netCalendarModel);
                //更新日历的更新时间
                for (int i = 0; i < netCalendarModel.size(); i++) {
                    CalendarCacheModel model = netCalendarModel.get(i);
                    // Only the update time is copied onto an existing entry, so the user's select
                    // flag on cached calendars is preserved.
                    if (calendarIds.contains(model.catalogId)) {
                        int index = calendarIds.indexOf(model.catalogId);
                        if (index != -1){
                            if (cacheModels.size() > index){
                                CalendarCacheModel cacheModel = cacheModels.get(index);
                                cacheModel.updateTime = model.updateTime;
                                cacheModels.set(index, cacheModel);
                            }
                        }
                    }
                }
                //需要加入到cache日历集合中的内容
                for (int i = 0; i < calendarIdsNet.size(); i++) {
                    // calendarIdsNet was built from netCalendarModel in the same order, so index i
                    // names the same calendar in both lists.
                    if (!calendarIds.contains(calendarIdsNet.get(i)) && (!cacheModels.contains(netCalendarModel.get(i)))) {
                        cacheModels.add(netCalendarModel.get(i));
                    }
                }
                //去除api返回list中已不存在的日历
                List<CalendarCacheModel> needRemoRemove = new ArrayList<>();
                for (int i = 0; i < calendarIds.size(); i++) {
                    String id = calendarIds.get(i);
                    if (!calendarIdsNet.contains(id)) {
                        for (int j = 0; j < cacheModels.size(); j++) {
                            CalendarCacheModel model = cacheModels.get(j);
                            if (model.catalogId.equals(id)) {
                                needRemoRemove.add(model);
                            }
                        }
                    }
                }
                for (int i = 0; i < needRemoRemove.size(); i++) {
                    CalendarCacheModel calendarCacheModel = needRemoRemove.get(i);
                    if (cacheModels.contains(calendarCacheModel)) {
                        cacheModels.remove(calendarCacheModel);
                    }
                }
                // The merged list keeps cached calendars in their old order, followed by newly
                // returned ones in API order.
                CalendarKV.KV_CALENDER_ID_LIST.putSafely(CalenderKVModel.createModel(cacheModels));
            }
        }
    }
}
