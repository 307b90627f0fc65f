/*
 * Holds which service requests may use HTTP, keyed by service type and max value, with an optional
 * list of min values. yypSupportHttpConfig parses rules of the form type|max|min, where any part
 * may be *, into a new map that replaces httpRules, and isSupport answers from that map. A lone *
 * allows everything, type|* allows a whole type, type|max|* allows every min under that max, and
 * type|max|min adds one min.
 */
package com.bratevik.svc;

import android.os.Build;

import com.bratevik.utils.YLog;

import java.util.ArrayList;
import java.util.HashMap;

public class SvcHttpConfig {
    /**
     * Marker for *, also used as the low 32 bits of a whole-type key.
     */
    static Long ALL_SUPPORT = 0xFFFFFFFEL; // *
    /**
     * Returned by string2Type for text that does not parse.
     */
    static Long INVALID_TYPE = 0xFFFFFFFFL;
    /**
     * Keys are type<<32 | max, type<<32 | ALL_SUPPORT for a whole type, or ALL_SUPPORT alone for
     * everything. Each value lists the allowed mins, and an empty list means all mins.
     */
    HashMap<Long, ArrayList<Integer>> httpRules = new HashMap<>();

    public boolean isSupport(Integer svcType, Integer max, Integer min) {
        if (httpRules.containsKey(ALL_SUPPORT)) {
            return true;
        }
        // Key layout: svcType in the high 32 bits, max in the low 32. For example, type 3 and max
        // 5 give 0x0000000300000005. A whole-type rule keeps ALL_SUPPORT in the low 32, so max 0 is
        // not taken for it.
        Long configKeyWithTypeOnly = (long) svcType << 32 | ALL_SUPPORT;
        if (httpRules.containsKey(configKeyWithTypeOnly)) {
            return true;
        }
        Long configKey = (long) svcType << 32 | max;
        if (httpRules.containsKey(configKey)) {
            // With rule 3|5|7, isSupport(3, 5, 7) is true, (3, 5, 8) is false and (3, 6, 7) is
            // false.
            return httpRules.get(configKey).contains(min) || httpRules.get(configKey).size() == 0;
        }
        return false;
    }

    public void yypSupportHttpConfig(ArrayList<String> rules){
        // A null list keeps the current rules; any non-null list, even an empty one, replaces
        // them.
        if (null == rules) {
            return;
        }
        // log
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            YLog.info("SvcHttpConfig", String.join(", ", rules));
        }
        else {
            StringBuilder sb = new StringBuilder();
            for (String s : rules) {
                sb.append(s).append(", ");
            }
            YLog.info("SvcHttpConfig", sb.toString());
        }

        HashMap<Long, ArrayList<Integer>> _rules = new HashMap<Long, ArrayList<Integer>>();
        for (String rule: rules) {
            if (rule.length() == 0) {
                continue;
            }
            if (_rules.containsKey(ALL_SUPPORT)) {
                break;
            }
            String[] parts = rule.split("\\|");
            Long svcType = string2Type(parts[0]);
            if (svcType.equals(INVALID_TYPE)) {
                continue;
            } else if(svcType.equals(ALL_SUPPORT)) {
                // A * type overrides everything parsed so far and ends parsing.
                _rules.clear();
                _rules.put(ALL_SUPPORT, new ArrayList<Integer>());
                break;
            }

            Long configKeyWithTypeOnly = svcType << 32 | ALL_SUPPORT;
            // Skips rules under an already allowed whole type, and a type with no max part, such
            // as "3".
            if (_rules.containsKey(configKeyWithTypeOnly) || parts.length == 1) {
                continue;
            }

            Long max = string2Type(parts[1]);
            if (max.equals(INVALID_TYPE)) {
                continue;
            } else if (max.equals(ALL_SUPPORT)) {
                // 3|* records the whole type, so later rules for type 3 are skipped, though
                // specific keys added earlier stay.
                _rules.put(configKeyWithTypeOnly, new ArrayList<Integer>());
                continue;
            }

            Long configKey = svcType << 32 | max;
            // Skips rules for a max that already allows all mins, and type|max rules without a min
            // part, such as 3|5, which add nothing.
            if ((_rules.containsKey(configKey) && _rules.get(configKey).size() == 0) || parts.length == 2) {
                continue;
            }

            Long min = string2Type(parts[2]);
            if (min.equals(INVALID_TYPE)) {
                continue;
            } else if (min.equals(ALL_SUPPORT)) {
                // 3|5|* replaces any min list already stored for that key with the empty all-mins
                // list.
                _rules.put(configKey, new ArrayList<Integer>());
            } else if (_rules.containsKey(configKey)) {
                // A repeated min is stored once.
                if (!_rules.get(configKey).contains(min.intValue())) {
                    _rules.get(configKey).add(min.intValue());
                }
            } else {
                ArrayList<Integer> mins = new ArrayList<>();
                mins.add(min.intValue());
                _rules.put(configKey, mins);
            }
        }
        // The live map is replaced in a single assignment, after the whole list has been parsed.
        httpRules = _rules;
    }

    Long string2Type(String s){
        if (s.equalsIgnoreCase("*")) {
            return ALL_SUPPORT;
        } else {
            // Any parse failure, including an empty part, is logged and yields INVALID_TYPE, and
            // the caller then skips that rule.
            try {
                return Long.parseLong(s);
            } catch (Throwable e) {
                YLog.error("SvcHttpConfigParse", e);
                return INVALID_TYPE;
            }
        }
    }

}
