/*
 * Static helpers for lists and strings: the first element of a list, replacing every occurrence of
 * a substring, and joining a string set into one character-sorted string.
 */
package com.calvera.medical.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class ArrayUtils {

    /**
     * 取List第一个元素
     * 
     * @param array
     * @return 第一个元素，列表为空时返回null
     */
    public static <T> T first(List<T> array) {
        // Null and empty lists both yield null, the same result as a list whose first element is
        // null.
        if (array == null || array.size() == 0) {
            return null;
        } else {
            return array.get(0);
        }
    }

    /**
     * 替换字符串某些字符为其他字符
     * 
     * @param strSource
     * @param strFrom
     * @param strTo
     * @return 替换后的字符串
     */
    public static String replace(String strSource, String strFrom, String strTo) {
        if (strSource == null) {
            return null;
        }
        int i = 0;
        // Only this first search starts at 0. For example, replace("a-b-c", "-", "+") copies "a+",
        // then "b+", then the tail "c", giving "a+b+c".
        if ((i = strSource.indexOf(strFrom, i)) >= 0) {
            char[] cSrc = strSource.toCharArray();
            char[] cTo = strTo.toCharArray();
            int len = strFrom.length();
            StringBuffer buf = new StringBuffer(cSrc.length);
            buf.append(cSrc, 0, i).append(cTo);
            i += len;
            int j = i;
            // 循环替换剩余的匹配项
            while ((i = strSource.indexOf(strFrom, i)) > 0) {
                buf.append(cSrc, j, i - j).append(cTo);
                i += len;
                j = i;
            }
            buf.append(cSrc, j, cSrc.length - j);
            return buf.toString();
        }
        return strSource;
    }

    /**
     * 拼接集合中的字符串并按字符排序
     */
    public static String getSetStr(Set<String> source) {
        StringBuilder sb = new StringBuilder();
        for (String str : source) {
            sb.append(str);
        }
        // Sorting after joining makes the result independent of set iteration order, so {"ba","c"}
        // gives "abc".
        return sortChar(sb.toString());
    }

    /**
     * 按字符排序字符串
     */
    public static String sortChar(String source) {
        char[] c = source.toCharArray();
        // Sorts by UTF-16 char value, so uppercase letters come before lowercase ones.
        java.util.Arrays.sort(c);
        return String.valueOf(c);
    }

}
