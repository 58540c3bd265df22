/*
 * Turns flat address JSON into three-level picker data: parsed entries are grouped by parent id
 * into provinces, then cities, then districts, and each level is mirrored as a list of names with
 * the same nesting. The calls must run in order, because each level takes the previous level's
 * result. getProvinceBeanList feeds getCityBeanList, whose result feeds getRegionBeanList. The
 * name lists are then built from those bean lists. Each grouping method parses the response string
 * again. Indices line up across levels: city group i belongs to province i, and district group
 * [i][j] belongs to city j of province i.
 */
package com.zalviren.huiti.helper;

import com.google.gson.reflect.TypeToken;
import com.zalviren.huiti.module.home.bean.HomeAddressBean;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressHelper {
    //获取地址列表
    public static List<HomeAddressBean> getProvinceBeanList(String response) {
        // Copies every parsed entry into a new list in the same order, without filtering, so the
        // whole response is treated as the province level.
        List<HomeAddressBean> provinceBeanList = new ArrayList<>();

        List<HomeAddressBean> addressList = GsonUtils.jsonToBeanList(response, new TypeToken<List<HomeAddressBean>>() {
        }.getType());
        for (int i = 0; i < addressList.size(); i++) {
            HomeAddressBean homeAddressBean = addressList.get(i);
            provinceBeanList.add(homeAddressBean);
        }
        return provinceBeanList;
    }

    public static List<List<HomeAddressBean>> getCityBeanList(String response, List<HomeAddressBean> provinceList) {
        List<List<HomeAddressBean>> cityBeanList = new ArrayList<>();
        List<HomeAddressBean> addressList = GsonUtils.jsonToBeanList(response, new TypeToken<List<HomeAddressBean>>() {
        }.getType());
        // Slot i always holds the children of provinceList[i] and is empty if none match, so the
        // outer size equals provinceList's size. Example: provinces with ids 1 and 2, and entries
        // with parent ids 1, 1 and 2, give [[a, b], [c]].
        for (int i = 0; i < provinceList.size(); i++) {
            List<HomeAddressBean> beanList = new ArrayList<>();
            HomeAddressBean homeAddressBean = provinceList.get(i);
            // Each parent scans the whole parsed list, so the work grows as parents times entries.
            for (int j = 0; j < addressList.size(); j++) {
                if (addressList.get(j).getParent_id() == homeAddressBean.getId()) {
                    beanList.add(addressList.get(j));
                }
            }
            cityBeanList.add(beanList);
        }
        return cityBeanList;
    }

    public static List<List<List<HomeAddressBean>>> getRegionBeanList(String response, List<List<HomeAddressBean>> cityList) {
        List<List<List<HomeAddressBean>>> regionBeanList = new ArrayList<>();
        List<HomeAddressBean> addressList = GsonUtils.jsonToBeanList(response, new TypeToken<List<HomeAddressBean>>() {
        }.getType());
        LogCatUtil.e("dev_tag", "addressList.size:" + addressList);
        for (int i = 0; i < cityList.size(); i++) {
            List<HomeAddressBean> cityBeans = cityList.get(i);
            List<List<HomeAddressBean>> cityRegionList = new ArrayList<>();
            // Every city gets a list, even an empty one, so district indices stay aligned with
            // cityList[i][j].
            for (int j = 0; j < cityBeans.size(); j++) {
                HomeAddressBean cityBean = cityBeans.get(j);
                List<HomeAddressBean> list = new ArrayList<>();
                for (int k = 0; k < addressList.size(); k++) {
                    if (addressList.get(k).getParent_id() == cityBean.getId()) {
                        list.add(addressList.get(k));
                    }
                }
                cityRegionList.add(list);
            }
            regionBeanList.add(cityRegionList);
        }
        LogCatUtil.e("111", "regionBeanList:" + regionBeanList);
        return regionBeanList;
    }
    //通过获取到的地址实体列表，分别获取对应的地址名称
    public static List<String> getProvinceNameList(List<HomeAddressBean> provinceList) {
        // Keeps provinceList's order, so a name's index selects the same bean.
        List<String> provinceStringList = new ArrayList<>();
        for (int i = 0; i < provinceList.size(); i++) {
            HomeAddressBean homeAddressBean = provinceList.get(i);
            provinceStringList.add(homeAddressBean.getRegion_name());
        }
        return provinceStringList;
    }

    public static List<List<String>> getCityNameList(List<List<HomeAddressBean>> cityList) {
        List<List<String>> cityStringList = new ArrayList<>();
        // Inner lists keep the same shape as cityList, so picker index pairs map back to beans.
        for (int i = 0; i < cityList.size(); i++) {
            List<HomeAddressBean> beanList = cityList.get(i);
            List<String> cityString = new ArrayList<>();
            for (int j = 0; j < beanList.size(); j++) {
                cityString.add(beanList.get(j).getRegion_name());
            }
            cityStringList.add(cityString);
        }
        return cityStringList;
    }

    public static List<List<List<String>>> getRegionNameList(List<List<List<HomeAddressBean>>> regionList) {
        List<List<List<String>>> regionStringList = new ArrayList<>();
        // Mirrors the [province][city][district] nesting one to one, empty lists included.
        for (int i = 0; i < regionList.size(); i++) {
            List<List<HomeAddressBean>> cityBeanList = regionList.get(i);
            List<List<String>> stringList = new ArrayList<>();
            for (int j = 0; j < cityBeanList.size(); j++) {
                List<HomeAddressBean> areaBeanList = cityBeanList.get(j);
                List<String> list = new ArrayList<>();
                for (int k = 0; k < areaBeanList.size(); k++) {
                    list.add(areaBeanList.get(k).getRegion_name());
                }
                stringList.add(list);
            }
            regionStringList.add(stringList);
        }
        return regionStringList;
    }

    /**
     * Scans every city group. If several cities share the name, the id of the last match wins. If
     * none matches, it returns 0. city must not be null, because equals is called on it.
     */
    public static int getCityIdByName(List<List<HomeAddressBean>> cityList, String city) {
        int city_id = 0;
        for (int i = 0; i < cityList.size(); i++) {
            List<HomeAddressBean> beanList = cityList.get(i);
            for (int j = 0; j < beanList.size(); j++) {
                if (city.equals(beanList.get(j).getRegion_name()))
                    city_id = beanList.get(j).getId();
            }
        }
        return city_id;
    }
}
