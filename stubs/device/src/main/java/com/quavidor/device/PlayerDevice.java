/*
 * Stand-in for the Carvaan music player device, the Bluetooth LE peer that the app's
 * bluetooth/BleContext, BleCallback and DeviceProfile talk to. It lives on Robolectric's Bluetooth
 * shadows: it advertises service AE00 under a device name, offers AE01 (commands are written here)
 * and AE02 (notifications, with descriptor 0x2902) to every GATT client the app opens, and answers
 * each frame written to AE01 on AE02 as the device does (see shared/maps/jobs-device-game.md §1).
 * It keeps its own state (volume, song, Wi-Fi, favourites, karaoke) from the frames it gets.
 */
package com.quavidor.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public final class PlayerDevice {
    public static final UUID SERVICE = uuid(0xAE00), COMMAND = uuid(0xAE01), NOTIFY = uuid(0xAE02), CCCD = uuid(0x2902);
    /** Wi-Fi status bytes as the app reads them: 0x87 means the device is on Wi-Fi. */
    public static final int WIFI_INIT = 0x00, WIFI_SSID = 0x8C, WIFI_CONNECTED = 0x87;

    public final String name, address;
    public final byte[] wifiMac = {0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F};

    // The device's state, as the frames it got left it.
    public int volume = 15;
    public int song;
    public int wifiChannel, wifiSong;
    public String karaokeSong = "";
    public boolean playing, karaoke, notifying;
    public int wifiStatus = WIFI_INIT;
    public String ssid = "", password = "";
    public final List<Integer> favourites = new ArrayList<>();
    /** Every frame written to AE01, in order. */
    public final List<byte[]> received = new ArrayList<>();
    /** Every frame sent on AE02, in order. */
    public final List<byte[]> sent = new ArrayList<>();

    private final ByteArrayOutputStream chunks = new ByteArrayOutputStream();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic ae02;

    /** name: the advertised name, one that ChooseBtDeviceFragment lists for the selected model. */
    public PlayerDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    static UUID uuid(int shortValue) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortValue));
    }

    /**
     * Switches the phone's Bluetooth on and advertises: a scan that runs now gets the device at
     * once, and one started later gets it when it starts. Every GATT client the app opens to it
     * meets the device's services.
     */
    public PlayerDevice advertise() {
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::connected);
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(new byte[]{2, 0x01, 0x06, 3, 0x03, 0x00, (byte) 0xAE, (byte) (n.length + 1), 0x09}, 0, 9);
        ad.write(n, 0, n.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(ad.toByteArray()), -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks()))
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        return this;
    }

    /** A new GATT client: the services become discoverable, and the device listens to its writes. */
    private void connected(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        gatt = newGatt;
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ae01 = new BluetoothGattCharacteristic(COMMAND,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        ae02 = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        ae02.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(ae01);
        service.addCharacteristic(ae02);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(ae02);
    }

    /** The app's callback, with the device listening in on what the app writes. */
    private final class Link extends BluetoothGattCallback {
        @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { app.onConnectionStateChange(g, status, state); }
        @Override public void onServicesDiscovered(BluetoothGatt g, int status) { app.onServicesDiscovered(g, status); }
        @Override @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) { app.onCharacteristicRead(g, c, status); }
        @Override @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) { app.onCharacteristicChanged(g, c); }
        @Override @SuppressWarnings("deprecation")
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) { app.onDescriptorRead(g, d, status); }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (CCCD.equals(d.getUuid())) notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            app.onCharacteristicWrite(g, c, status);
            if (COMMAND.equals(c.getUuid()) && value != null && value.length > 0) {
                byte[] frame = value.clone();
                received.add(frame);
                // Answered after the write has completed, as the device does.
                handler.post(() -> answer(frame));
            }
        }
    }

    /** Sends one notification on AE02. */
    public void notify(int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) value[i] = (byte) bytes[i];
        sent.add(value);
        ae02.setValue(value);
        app.onCharacteristicChanged(gatt, ae02);
    }

    /** Device-side events. */
    public void songEnded() { playing = false; notify(0xFD, karaoke ? 0x55 : 0x41, 0xFE); }
    public void pressPrevious() { notify(0xFD, 0x42, 0xFE); }
    public void pressNext() { notify(0xFD, 0x43, 0xFE); }
    /** The artist, mood, geetmala, rotary and Wi-Fi buttons (0x44..0x48, 0x52) take the device away from the app. */
    public void pressButton(int code) { notify(0xFD, code, 0xFE); }
    public void togglePlayOnDevice() { playing = !playing; notify(0xFD, 0x50, 0xFE); }
    public void setFavourites(Integer... songs) {
        favourites.clear();
        favourites.addAll(Arrays.asList(songs));
        notify(0xFD, 0x51, 0xFE);
    }

    void answer(byte[] f) {
        if (f.length < 3 || (f[0] & 0xFF) != 0xF0) return;
        int cmd = f[1] & 0xFF;
        switch (cmd) {
            case 0x8A: notify(0xF8, 0x8A, volume, 0x00, 0xFE); break;
            case 0x8F: notify(0xFD, 0x8F, 0x00, wifiStatus, 0xFE); break;
            case 0x8E:
                notify(0xFD, 0x8E, 0x06, wifiMac[0] & 0xFF, wifiMac[1] & 0xFF, wifiMac[2] & 0xFF, wifiMac[3] & 0xFF,
                        wifiMac[4] & 0xFF, wifiMac[5] & 0xFF, 0xFE);
                break;
            case 0x92: karaoke = true; notify(0xF8, 0x92, 0x01, 0x00, 0xFE); break;
            case 0x87:
                if (f.length < 6) break;
                song = ((f[4] & 0xFF) << 8) | (f[5] & 0xFF);
                playing = true;
                karaoke = false;
                notify(0xF8, 0x87, 0xFE);
                break;
            case 0x89:
                if (f.length < 8) break;
                wifiChannel = ((f[3] & 0xFF) << 8) | (f[4] & 0xFF);
                wifiSong = ((f[5] & 0xFF) << 16) | ((f[6] & 0xFF) << 8) | (f[7] & 0xFF);
                playing = true;
                notify(0xF8, 0x89, 0xFE);
                break;
            case 0x90:
                karaokeSong = new String(f, 3, Math.min(12, f.length - 3), StandardCharsets.US_ASCII);
                karaoke = playing = true;
                notify(0xF8, 0x90, 0xFE);
                notify(0xFD, 0x54, 0xFE);
                break;
            case 0x81: playing = !playing; notify(0xFD, 0x50, 0xFE); break;
            case 0x84: volume = Math.min(30, volume + 1); notify(0xF8, 0x84, 0xFE); break;
            case 0x85: volume = Math.max(0, volume - 1); notify(0xF8, 0x85, 0xFE); break;
            case 0x86: if (f.length > 3) volume = f[3] & 0xFF; break;
            case 0x8C:
            case 0x8D: {
                // F0 8C|8D total chunk <chunk bytes> FE (last) | 00 (more to come)
                int len = Math.min(f[3] & 0xFF, f.length - 5);
                chunks.write(f, 4, len);
                if ((f[f.length - 1] & 0xFF) != 0xFE) break;
                String text = chunks.toString(StandardCharsets.UTF_8);
                chunks.reset();
                if (cmd == 0x8C) { ssid = text; wifiStatus = WIFI_SSID; }
                else { password = text; if (!ssid.isEmpty()) wifiStatus = WIFI_CONNECTED; }
                notify(0xF8, cmd, 0xFE);
                break;
            }
            case 0x49: {
                int[] list = new int[20];
                list[0] = 0xFD; list[1] = 0x49; list[2] = favourites.size(); list[3] = 0x00;
                for (int i = 0; i < Math.min(8, favourites.size()); i++) {
                    list[4 + 2 * i] = (favourites.get(i) >> 8) & 0xFF;
                    list[5 + 2 * i] = favourites.get(i) & 0xFF;
                }
                notify(list);
                break;
            }
            default: break; // 0x91 speaker status and unknown frames: no answer
        }
    }
}
