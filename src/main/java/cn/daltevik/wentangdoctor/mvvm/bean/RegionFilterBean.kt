/*
 * Groups a province list with city lists nested two deep and county lists nested three deep.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

data class RegionFilterBean(val provinceList: List<RegionBean>,
                            val cityList: List<List<City>>,
                            val districtList: List<List<List<County>>>)
