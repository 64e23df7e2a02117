/*
 * In-memory caches keyed by a long cid, shared across the process because both maps are static:
 * one maps a cid to an int type, the other to a blood sugar target entity. Lookups return 0 or
 * null when the cid has no entry, and each put empties its whole map once it holds more than its
 * cap, then inserts.
 */
package cn.daltevik.wentangdoctor.patient;

import cn.daltevik.wentangdoctor.patient.bean.PatientSugarTargetResult;

import java.util.HashMap;

public class PatientCidUtil {
    private static HashMap<Long, Integer> cidTypeMap = new HashMap<>();
    private static HashMap<Long, PatientSugarTargetResult.BloodSugarTargetEntity> cidTargetMap = new HashMap<>();

    public static int getDiaTypeFromCid(long cid) {
        if (cidTypeMap.containsKey(cid))
            return cidTypeMap.get(cid);
        else return 0;
    }

    public static PatientSugarTargetResult.BloodSugarTargetEntity getTargetFromCid(long cid) {
        if (cidTargetMap.containsKey(cid))
            return cidTargetMap.get(cid);
        else return null;
    }

    public static void putCidDiabeteMap(long cid, int type) {
        // A coarse size bound: at 2001 entries the next put clears everything first, so earlier
        // cids fall back to 0 until they are stored again.
        if (cidTypeMap.size() > 2000) {
            cidTypeMap.clear();
        }
        cidTypeMap.put(cid, type);
    }

    public static void putCidTargetMap(long cid, PatientSugarTargetResult.BloodSugarTargetEntity target) {
        if (cidTargetMap.size() > 200) {
            cidTargetMap.clear();
        }
        cidTargetMap.put(cid, target);
    }
}
