/*
 * Receives volume changes and raw audio chunks from an AudioCallback source. Each chunk is reduced
 * to an array holding exactly the reported bytes.
 */
package com.lansalix.ad.replacelib.dialog;

public class VolumeDataListener implements AudioCallback {

    public int mode = 2;

    @Override
    public void onVolumeChanged(int percent, int volume) {
        String volumeInfo = "音量百分比" + percent + " ; " + "音量" + volume;
    }

    @Override
    public void onAudioData(byte[] data, int start, int length) {
        // The copy is made only when the slice is not the whole array; start 4 and length 10 give
        // a new 10-byte array. A start plus length beyond data.length throws
        // IndexOutOfBoundsException.
        if (start != 0 || data.length != length) {
            byte[] newData = new byte[length];
            System.arraycopy(data, start, newData, 0, length);
            data = newData;
        }
        String audio = "音频数据回调, length:" + data.length;
    }
}
