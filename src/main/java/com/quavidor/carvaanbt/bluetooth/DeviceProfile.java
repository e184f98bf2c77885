/*
 * Builds the byte frames the app writes to the device, and reads values out of the hex text of its
 * replies. Frames start with prefix and then a command byte; most short ones end with postfix,
 * while the Wi-Fi credential and karaoke-mode frames end with success or 00. Most builders collect
 * bytes into a List<Byte>, unbox them with doConvertByteTobyte and log the hex through Logger.
 * Numbers become bytes by formatting them as hex text, padding to an even digit count and decoding
 * with hexStringToByteArrayDouble.
 */
package com.quavidor.carvaanbt.bluetooth;

import com.orhanobut.logger.Logger;
import com.quavidor.carvaanbt.utility.Factory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Command bytes, response codes and BLE UUIDs used to talk to the device.
 */
public class DeviceProfile {

    public static final int format = 20;
    public static final byte prefix = (byte) 0xF0;
    public static final byte postfix = (byte) 0x00;

    public static final byte songSpec = (byte) 0x87;
    public static final byte volSpec = (byte) 0x86;

    /**
     * play and pause hold the same value 0x81, so a frame built from either is identical.
     */
    public static final byte play = (byte) 0x81;
    public static final byte pause = (byte) 0x81;
    public static final byte next = (byte) 0x83;
    public static final byte prev = (byte) 0x82;
    public static final byte volUp = (byte) 0x84;
    public static final byte volDown = (byte) 0x85;
    public static final byte ssidByte = (byte) 0x8C;
    public static final byte passwordByte = (byte) 0x8D;
    public static final byte wifi = (byte) 0x89;
    public static final byte getVolumn = (byte) 0x8A;
    public static final byte status = (byte) 0x8F;
    public static final byte speakerStatus = (byte) 0x91;
    public static final byte wifiMac = (byte) 0x8E;
    public static final byte playlist = (byte) 0x88;
    public static final byte getfavSong = (byte) 0x49;
    public static final byte karaoke = (byte) 0x90;
    public static final byte karaokeStatus = (byte) 0x92;
    /**
     * Length byte of the Wi-Fi song frame: 2 channel bytes + 3 song bytes + 3 time bytes = 8.
     */
    public static byte fixedLength = (byte) 0x08;
    /**
     * Written as the closing byte of credential frames when their flag is true, and of the
     * karaoke-mode frame.
     */
    public static byte success = (byte) 0xFE;
    /**
     * Sent as F0 FE 00 after sign-out: the success byte the device ends its own acks with.
     */
    public static final byte simpleAck = (byte) 0xFE;


    /**
     * Written as the length byte by getCommandForKaraokeSong; 0x0C is 12.
     */
    public static byte fixedLength_c = (byte) 0x0C;
    /**
     * Hex text of whole or leading reply bytes. The f8 strings carry a command byte in the middle:
     * f887fe holds songSpec 0x87, and f88dfe holds passwordByte. The ones ending in fe end with
     * the success value. Some are uppercase and some are shorter, with no trailing fe.
     */
    public static final String CRV_COMMAND_ACK = "f887fe";
    public static final String CRV_COMMAND_SONG_COMPLETE = "fd41fe";
    public static final String CRV_COMMAND_SONG_PREVIOUS = "fd42fe";
    public static final String CRV_COMMAND_SONG_NEXT = "fd43fe";
    public static final String CRV_COMMAND_ARTIST_CLICKED = "fd44fe";
    public static final String CRV_COMMAND_MOOD_CLICKED = "fd45fe";
    public static final String CRV_COMMAND_GEETMALA_CLICKED = "fd46fe";
    public static final String CRV_COMMAND_ROTARY_LEFT = "fd47fe";
    public static final String CRV_COMMAND_ROTARY_RIGHT = "fd48fe";
    public static final String CRV_COMMAND_FAV_START = "FD49";
    public static final String CRV_COMMAND_TOGGLE = "fd50fe";
    public static final String CRV_COMMAND_GET_FAV = "fd51fe";
    public static final String CRV_COMMAND_WIFI_CLICKED = "fd52fe";
    public static final String CRV_COMMAND_WIFI_PASS_REACHED = "f88dfe";
    public static final String CRV_COMMAND_WIFI_SSID_REACHED = "f88cfe";
    public static final String CRV_COMMAND_GET_WIFI_MAC = "FD8E";
    public static final String CRV_COMMAND_GET_WIFI_STATUS = "FD8F";
    public static final String CRV_COMMAND_GET_KARAOKE_STATUS = "F892";
    public static final String CRV_COMMAND_VOLUMN = "F88A";
    public static final String CRV_COMMAND_WIFI_SONG_ACK = "f889fe";
    public static final String CRV_COMMAND_KARAOKE_SONG_ACK = "f890fe";
    public static final String CRV_COMMAND_KARAOKE_MODE_ENABLE = "fd53";
    public static final String CRV_COMMAND_KARAOKE_SONG_STARTED = "fd54fe";
    public static final String CRV_COMMAND_KARAOKE_SONG_COMPLETE = "fd55fe";
    public static final String CRV_COMMAND_KARAOKE_GET_FAV = "fd56";
    public static final String CRV_COMMAND_VOLUMN_UP = "f884fe";
    public static final String CRV_COMMAND_VOLUMN_DOWN = "f885fe";
    /**
     * Same value as the middle byte of CRV_COMMAND_KARAOKE_GET_FAV ("fd56").
     */
    public static byte fav_karaoke = (byte) 0x56;

    /**
     * Built from 16-bit values, given either as an int or as hex text. These fields are not final.
     */
    public static UUID SERVICE_UUID = BleUuidUtils.fromShortValue(0xae00);
    public static UUID ADVERTISE_UUID = BleUuidUtils.fromString("180a");
    public static UUID CHARACTERISTIC_UUID_COMMAND_AE01 = BleUuidUtils.fromShortValue(0xae01);
    public static UUID CHARACTERISTIC_UUID_COMMAND_AE02 = BleUuidUtils.fromShortValue(0xae02);
    /**
     * Standard 16-bit UUIDs: 2902 is the Client Characteristic Configuration descriptor, 2A27 and
     * 2A28 are the Hardware and Software Revision String characteristics, and 180A is the Device
     * Information service.
     */
    public static UUID DESCRIPTOR_UUID = BleUuidUtils.fromString("2902");
    public static UUID UUID_SOFTWARE_REVISION = BleUuidUtils.fromString("2a28");
    public static UUID UUID_HARDWARE_REVISION = BleUuidUtils.fromString("2a27");

    /**
     * Wraps a single command byte as PREFIX|COMMAND|POSTFIX.
     */
    public static byte[] createCommand(byte command) {
        // Example: createCommand(next) gives F0 83 00.
        byte[] mCommand = new byte[3];
        mCommand[0] = prefix;
        mCommand[1] = command;
        mCommand[2] = postfix;
        return mCommand;
    }

    /**
     * Data {0x8A} gives F0 8A 00; an empty array gives F0 00; a null array throws on data.length.
     */
    public static byte[] createCommand(byte[] data) {
        byte[] mCommand = new byte[data.length + 2];
        System.arraycopy(data, 0, mCommand, 1, data.length);
        mCommand[0] = prefix;
        mCommand[data.length + 1] = postfix;
        return mCommand;
    }

    /**
     * Example: cmd 0x86 with data {0x1C} gives F0 86 1C 00.
     */
    public static byte[] createCommand(byte cmd, byte[] data) {
        byte[] mCommand = new byte[data.length + 3];
        System.arraycopy(data, 0, mCommand, 2, data.length);
        mCommand[0] = prefix;
        mCommand[1] = cmd;
        mCommand[data.length + 2] = postfix;
        return mCommand;
    }


    /**
     * Returns an empty array for null, empty or odd-length text, or for any pair that is not hex.
     * Each pair is decoded as "0x" plus the pair, so "FE" gives 254, which the cast stores as -2.
     */
    public static byte[] hexStringToByteArray(final String s) {

        if (s == null) {
            return new byte[0];
        } else if ((s.length() % 2) != 0 || s.length() == 0) {
            return new byte[0];
        } else {
            final byte[] b = new byte[s.length() / 2];
            for (int i = 0; i < s.length(); i += 2) {
                try {
                    final String strVal = "0x" + s.charAt(i) + s.charAt(i + 1);
                    final int l = Integer.decode(strVal);
                    b[i / 2] = (byte) l;
                } catch (final NumberFormatException e) {
                    return new byte[0];
                }
            }
            return b;
        }
    }

    /**
     * Does no checks, so callers pad to an even length first. An odd length throws at charAt(i +
     * 1), and a non-hex digit turns into -1 and corrupts the byte. "1c" gives (1 << 4) + 12 = 28.
     * Empty text still yields a one-byte array holding 0.
     */
    public static byte[] hexStringToByteArrayDouble(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2 > 1 ? len / 2 : 1];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Masking with 0xFF makes -2 print as "FE" rather than a sign-extended value; output is
     * uppercase with two digits per byte.
     */
    public static String byteArrayToHexString(final byte[] arr) {
        StringBuilder strBui = new StringBuilder();
        for (final byte d : arr) {
            strBui.append(String.format("%02X", d & 0xFF));
        }
        return strBui.toString();
    }

    /**
     * Gives the same result as byteArrayToHexString through a lookup table: 0x8A splits into
     * nibbles 8 and A.
     */
    public static String ByteArrayToHexString(byte[] bytes) {
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * The postfix byte sits before the volume, not after. A volume of 28 becomes "1c", giving F0
     * 86 00 1C; 300 becomes "12c", padded to "012c", giving F0 86 00 01 2C.
     */
    public static byte[] getCommandVol(int volume) {
        Byte[] command;

        List<Byte> mCommandList = new ArrayList<>();
        mCommandList.add(prefix);
        mCommandList.add(volSpec);
        mCommandList.add(postfix);
        String volumeHex = Integer.toHexString(volume);
        if (volumeHex.length() % 2 != 0) {
            volumeHex = "0" + volumeHex;
        }
        byte[] mVolByte = hexStringToByteArrayDouble(volumeHex);
        for (byte x : mVolByte) {
            mCommandList.add(x);
        }
        command = mCommandList.toArray(new Byte[mCommandList.size()]);
        byte[] mData = doConvertByteTobyte(command);
        Logger.d(byteArrayToHexString(mData));

        return mData;
    }


    /**
     * Example: channel "5", song "300", time "1", "2", "3" gives F0 89 08 00 05 00 01 2C 01 02 03.
     * Non-numeric text throws NumberFormatException from parseInt.
     */
    public static byte[] getWifiCommandForSong(String channelId, String songCode, String hh, String mm, String ss) {
        Byte[] command;
        List<Byte> mCommandList = new ArrayList<>();
        mCommandList.add(prefix);
        mCommandList.add(wifi);
        mCommandList.add(fixedLength);

        String channelIdHex = Integer.toHexString(Integer.parseInt(channelId));
        if (channelIdHex.length() % 2 != 0) {
            channelIdHex = "0" + channelIdHex;
        }
        byte[] mChIdByte = hexStringToByteArrayDouble(channelIdHex);
        // Only a one-byte channel gets a leading zero, so channels above 0xFFFF take more than two
        // bytes.
        if(mChIdByte.length == 1)
            mCommandList.add((byte)0x00);

        for (byte x : mChIdByte) {
            mCommandList.add(x);
        }

        String songId =  Integer.toHexString(Integer.parseInt(songCode));
        if (songId.length() % 2 != 0) {
            songId = "0" + songId;
        }
        byte[] mSongByte = hexStringToByteArrayDouble(songId);
        // Pads the song to three bytes: one byte gets two leading zeros and two bytes get one.
        if(mSongByte.length == 1){
            mCommandList.add((byte)0x00);
            mCommandList.add((byte)0x00);
        }
        else if(mSongByte.length == 2){
            mCommandList.add((byte)0x00);
        }
        for (byte x : mSongByte) {
            mCommandList.add(x);
        }

        // Formatting to hex and parsing back in base 16 returns the same int, so the byte is the
        // plain number; "59" becomes 0x3B, and values above 255 keep only their low 8 bits.
        byte hhByte = (byte) Integer.valueOf(Integer.toHexString(Integer.parseInt(hh)),16).intValue();
        mCommandList.add(hhByte);

        byte mmByte = (byte) Integer.valueOf(Integer.toHexString(Integer.parseInt(mm)),16).intValue();
        mCommandList.add(mmByte);


        byte ssByte = (byte) Integer.valueOf(Integer.toHexString(Integer.parseInt(ss)),16).intValue();
        mCommandList.add(ssByte);

        command = mCommandList.toArray(new Byte[mCommandList.size()]);
        byte[] mData = doConvertByteTobyte(command);
        Logger.d(byteArrayToHexString(mData));
        return mData;



    }


    /**
     * Layout: F0 8C, length byte, SSID byte count, SSID bytes, then FE or 00. Example: ssid "Home"
     * with length 6 gives F0 8C 06 04 48 6F 6D 65 FE when isTrue.
     */
    public static byte[] getSsidCommand(String ssid,int length,boolean isTrue) {
        Byte[] command;
        List<Byte> mCommandList = new ArrayList<>();
        mCommandList.add(prefix);
        mCommandList.add(ssidByte);


        /** length of data**/

        String len = Integer.toHexString(length);
        if (len.length() % 2 != 0) {
            len = "0" + len;
        }
        byte[] mLength = hexStringToByteArrayDouble(len);


        // A value of 256 or more decodes to two bytes, and a single 00 is written in its place.
        if (mLength.length == 1) {
            mCommandList.add(mLength[0]);
        } else {
            mCommandList.add((byte) 0x00);
        }


       /**length of ssid**/

        byte[] ssidByte = ssid.getBytes();

        String mSsidLen = Integer.toHexString(ssidByte.length);
        if (mSsidLen.length() % 2 != 0) {
            mSsidLen = "0" + mSsidLen;
        }

        byte[] mSsid = hexStringToByteArrayDouble(mSsidLen);

        if (mSsid.length == 1) {
            mCommandList.add(mSsid[0]);
        } else {
            mCommandList.add((byte) 0x00);
        }


        for (byte x : ssidByte) {
            mCommandList.add(x);
        }

        if (isTrue) {
            mCommandList.add(success);
        }else
            mCommandList.add((byte)0x00);

        command = mCommandList.toArray(new Byte[mCommandList.size()]);
        byte[] mData = doConvertByteTobyte(command);
        Logger.d(byteArrayToHexString(mData));

        return mData;

    }



    /**
     * Uses the same layout as getSsidCommand, with 8D as the command byte; unlike the other
     * list-based builders, it does not pass the frame to Logger.
     */
    public static byte[] getSsidPasswordCommand(String password,int length,boolean isTrue){
        Byte[] comand;
        List<Byte> mCommand = new ArrayList<>();
        mCommand.add(prefix);
        mCommand.add(passwordByte);


        /** length of data**/

        String len = Integer.toHexString(length);
        if (len.length() % 2 != 0) {
            len = "0" + len;
        }
        byte[] mLength = hexStringToByteArrayDouble(len);


        if (mLength.length == 1) {
            mCommand.add(mLength[0]);
        } else {
            mCommand.add((byte) 0x00);
        }


       /**length of password**/

        byte[] bytes = password.getBytes();

        String mSsidLen = Integer.toHexString(bytes.length);
        if (mSsidLen.length() % 2 != 0) {
            mSsidLen = "0" + mSsidLen;
        }

        byte[] mSsid = hexStringToByteArrayDouble(mSsidLen);

        if (mSsid.length == 1) {
            mCommand.add(mSsid[0]);
        } else {
            mCommand.add((byte) 0x00);
        }


        for (byte x : bytes) {
            mCommand.add(x);
        }

        if (isTrue) {
            mCommand.add(success);
        }else
            mCommand.add((byte)0x00);

        comand = mCommand.toArray(new Byte[mCommand.size()]);
        byte[] mData = doConvertByteTobyte(comand);

        return mData;



    }






    /**
     * Gives the same bytes as createCommand(status), F0 8F 00, and also logs them; the next four
     * builders follow this pattern with their own command byte.
     */
    public static byte[] getWifiStatus(){
        List<Byte> mCommand = new ArrayList<>();
        mCommand.add(prefix);
        mCommand.add(status);
        mCommand.add(postfix);
        byte[] mData = doConvertByteTobyte(mCommand.toArray(new Byte[mCommand.size()]));
        Logger.d("command to send  = "+byteArrayToHexString(mData));
        return mData ;
    }

    public static byte[] getSpeakerStatus() {
        List<Byte> mCommand = new ArrayList<>();
        mCommand.add(prefix);
        mCommand.add(speakerStatus);
        mCommand.add(postfix);
        byte[] mData = doConvertByteTobyte(mCommand.toArray(new Byte[mCommand.size()]));
        Logger.d("command to send  = "+byteArrayToHexString(mData));
        return mData;
    }

    public static byte[] getWifiMacAddress(){
        List<Byte> mCommand = new ArrayList<>();
        mCommand.add(prefix);
        mCommand.add(wifiMac);
        mCommand.add(postfix);
        byte[] mData = doConvertByteTobyte(mCommand.toArray(new Byte[mCommand.size()]));
        Logger.d("command to send  = "+byteArrayToHexString(mData));
        return mData;

    }

    public static byte[] getCurrentVol() {
        List<Byte> mCommand = new ArrayList<>();
        mCommand.add(prefix);
        mCommand.add(getVolumn);
        mCommand.add(postfix);
        byte[] mData = doConvertByteTobyte(mCommand.toArray(new Byte[mCommand.size()]));
        Logger.d("command to send  = "+byteArrayToHexString(mData));
        return mData;
    }

    public static byte[] getFavSongs() {
        List<Byte> mCommand = new ArrayList<>();
        mCommand.add(prefix);
        mCommand.add(getfavSong);
        mCommand.add(postfix);

        byte[] mData = doConvertByteTobyte(mCommand.toArray(new Byte[mCommand.size()]));
        Logger.d("command to send  = "+byteArrayToHexString(mData));
        return mData;

    }

    /**
     * Each read must stay inside the string: a zero has to appear before the text runs out, or
     * substring throws. Example: "F8890A00" + "0003" + "009B" + "0000" gives [3, 155]. The sample
     * above yields an empty list, because its first value is 0000.
     */
    public static ArrayList<Integer> parseFavResponse(String data){
        /**F8890A00 0000 009B 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 FE**/
        // Reads up to eight 4-digit hex values from offset 8, stopping at the first zero.
        int start = 8;
        int end = 12;
        ArrayList<Integer> favList = new ArrayList<>();
        for(int i = 0 ; i < 8 ; i++){
            int value = Integer.parseInt(data.substring(start, end), 16);
            int ch = value;
            if(ch == 0)
                break;
            favList.add(ch);
            start = start + 4;
            end = start + 4;


        }
        return favList;

    }

    /**
     * Takes characters 4 and 5 as one hex byte: the sample's "0B" gives 11.
     */
    public static int parseFavCount(String data){
        //F8890B00 0000FE

        int value = Integer.parseInt(data.substring(4,6), 16);

        return value;

    }

    /**
     * "f88a1c00fe" gives "1c", which is 28; base-16 parsing accepts either case.
     */
    public static int parseVolResponse(String data){
        //{"f8 8a 1c 00fe"
        return Integer.parseInt(data.substring(4,6), 16);

    }








   /**
    * Layout: F0 87 03, mood, then the song in at least two bytes. Only the low 8 bits of mood are
    * kept. Song 5 becomes "05", one byte, padded to 00 05; song 300 gives 01 2C.
    */
   public static byte[] getCommandPlaySong( int mood, int song) {
        Logger.d("Song id to send = "+song);
        String songCode;
        List<Byte> mCommand = new ArrayList<>();
        mCommand.add(prefix);
        mCommand.add(songSpec);
        mCommand.add((byte) 3);
        mCommand.add((byte)mood);
         songCode = Integer.toHexString(song);
         if (songCode.length() % 2 != 0) {
             songCode = "0" + songCode;
         }
         byte[] arr = hexStringToByteArrayDouble(songCode);

         // A song below 10 always decodes to one byte, so arr.length == 1 already covers that
         // test.
         if (song < 10 || arr.length == 1) {
             mCommand.add((byte)0x00);
         }

        for (byte x : arr) {
            mCommand.add(x);
        }

        byte[] mData = doConvertByteTobyte(mCommand.toArray(new Byte[mCommand.size()]));
        Logger.d(byteArrayToHexString(mData));
        return mData;


    }


   /**
    * Unboxes each element; a null element would throw, but every builder here adds only boxed byte
    * values.
    */
   private static byte[] doConvertByteTobyte(Byte[] data) {
        byte[] byteCommand = new byte[data.length];
        int temp = 0;
        for (byte x : data) {
            byteCommand[temp++] = x;
        }
        return byteCommand;
    }


   /**
    * Both bounds are inclusive: isBetween(5, 5, 10) is true.
    */
   public static boolean isBetween(int x, int lower, int upper) {
        return lower <= x && x <= upper;
    }

    /**
     * The code's bytes go through Factory to hex text and back through hexStringToByteArray. If
     * that text is null, odd-length or not hex, only F0 90 0C is sent.
     */
    public static byte[] getCommandForKaraokeSong(String karaokeSongCode) {

        List<Byte> mCommand = new ArrayList<>();
        mCommand.add(prefix);
        mCommand.add(karaoke);
        mCommand.add(fixedLength_c);

        byte[] chCodeArray = hexStringToByteArray(Factory.INSTANCE.convertByteArrayToHax(karaokeSongCode.getBytes()));
        for (byte x : chCodeArray) {
            mCommand.add(x);
        }
        byte[] mData = doConvertByteTobyte(mCommand.toArray(new Byte[mCommand.size()]));
        Logger.d("getCommandForKaraokeSong = " + byteArrayToHexString(mData));

        return mData;


    }

    /**
     * Gives F0 92 FE, which ends with success rather than postfix.
     */
    public static byte[] getCommandForKaraokeMode(){

        List<Byte> mCommand = new ArrayList<>();
        mCommand.add(prefix);
        mCommand.add(karaokeStatus);
        mCommand.add(success);

        byte[] mData = doConvertByteTobyte(mCommand.toArray(new Byte[mCommand.size()]));
        Logger.d("getCommandForKaraokeMode = " + byteArrayToHexString(mData));
        return mData;
    }

    /**
     * Gives F0 56 00.
     */
    public static byte[] getCommandForKaraokeFav() {
        List<Byte> mCommand = new ArrayList<>();
        mCommand.add(prefix);
        mCommand.add(fav_karaoke);
        mCommand.add(postfix);

        byte[] mData = doConvertByteTobyte(mCommand.toArray(new Byte[mCommand.size()]));
        Logger.d("getCommandForKaraokeFav = " + byteArrayToHexString(mData));
        return mData;


    }

}
