/*
 * Joins two byte arrays into a new array, first's bytes followed by second's; null arguments
 * throw.
 */
package org.linphone.core.video.screenRecord;

import java.util.Arrays;

public class ArrayUtil {

    /**
     * 合并两个数组
     */
    public static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second,0,result,first.length,second.length);
        return result;
    }
}
