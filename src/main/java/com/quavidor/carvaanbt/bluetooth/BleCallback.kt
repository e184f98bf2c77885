/*
 * Handles the GATT callbacks for one device connection and turns them into app state changes and
 * messages. Connecting starts service discovery. Discovery fills chars and queues the setup
 * requests, which runNextOp sends one at a time, each read or write callback releasing the next.
 * Results go to bleStateManager as BleEvents. Notifications are shown as hex, added to
 * HomeActivity.carvaanResponse, and matched against fixed codes; a match becomes a player action,
 * an EventBus Message or a local broadcast.
 */
package com.quavidor.carvaanbt.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Intent
import android.text.TextUtils

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Favourite
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message

import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * bleStateManager receives every status event and player action this callback produces, so it sees
 * the connection lifecycle in order.
 */
class BleCallback(val bleStateManager : BleStateManager): BluetoothGattCallback() {
    /**
     * This class only appends to the list, in discovery order, so a second successful discovery
     * adds the same characteristics again after the old entries.
     */
    var chars : ArrayList<BluetoothGattCharacteristic> = ArrayList()

    // GATT requests waiting to be issued one at a time. Each returns true if a callback will follow.
    private val pendingOps = ArrayDeque<() -> Boolean>()

    /**
     * Each queued op is removed before it is run. An op that returns false started nothing, so no
     * callback will advance the queue, and the loop tries the next op at once. Example: if the
     * first characteristic write is refused, the descriptor write is attempted straight away. The
     * loop stops at the first op that returns true and waits for that op's callback to call this
     * method again.
     */
    private fun runNextOp() {
        while (pendingOps.isNotEmpty()) {
            if (pendingOps.removeFirst()()) return
        }
    }

    /**
     * A null gatt is ignored completely, so no event is reported for that change.
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        gatt?.let {
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                Logger.d("Connected!")
                // Discovery finishes in onServicesDiscovered, which does all the setup for the
                // link.
                gatt.discoverServices()
            }

            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                Logger.d("Disconnected...")

                // This path returns before close and before any disconnect event, so the manager
                // does not see a drop that is being retried.
                if (status == 133) {
                    // GATT error 133: retry the connection
                    gatt.connect()
                    return
                }

                // The finally block reports the disconnect and asks for stop plus the stop popup
                // even if close throws.
                try {
                    gatt.close()
                } catch (e: Exception) {
                    Logger.d("close ignoring: $e")
                } finally {
                    bleStateManager.receiveBleEvent(BleEvent.BLE_DISCONNECTED)
                    doSendStopAndShowPopupCommand()
                }
            }
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        gatt?.let {
            Logger.d("onServicesDiscovered: $status")
            // On failure the queue and chars are left unchanged and only the failure event is
            // sent.
            if(status == BluetoothGatt.GATT_SUCCESS) {
                // Requests left from an earlier discovery are dropped so they don't run in between
                // the new setup steps.
                pendingOps.clear()
                val services = gatt.services
                for (service in services) {
                    Logger.d("Service: " + service.uuid)
                    if (DeviceProfile.SERVICE_UUID.equals(service.uuid)) {
                        Logger.d("Service: discovered")
                        val writeCharacteristic = service.getCharacteristic(DeviceProfile.CHARACTERISTIC_UUID_COMMAND_AE02)
                        val readCharacteristic = service.getCharacteristic(DeviceProfile.CHARACTERISTIC_UUID_COMMAND_AE01)
                        if (writeCharacteristic != null)
                            chars.add(writeCharacteristic)
                        if (readCharacteristic != null)
                            chars.add(readCharacteristic)

                        // The requests are queued in this order: write AE02, enable its
                        // notifications through the descriptor, then write AE01. Each waits for
                        // the previous callback.
                        pendingOps.add { gatt.writeCharacteristic(writeCharacteristic) }
                        // This call is local and has no callback, so it is made at once rather
                        // than queued.
                        gatt.setCharacteristicNotification(writeCharacteristic, true)

                        val descriptor = writeCharacteristic.getDescriptor(DeviceProfile.DESCRIPTOR_UUID)
                        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        pendingOps.add { gatt.writeDescriptor(descriptor) }

                        pendingOps.add { gatt.writeCharacteristic(readCharacteristic) }
                        // Reported as soon as the requests are queued, before their write
                        // callbacks arrive.
                        bleStateManager.receiveBleEvent(BleEvent.BLE_SERVICE_DISCOVER_SUCCESS)
                    } else if (DeviceProfile.ADVERTISE_UUID.equals(service.uuid)) {
                        Logger.d("Service: discovered for " + service.uuid + " ")
                        val softwareVersion = service.getCharacteristic(DeviceProfile.UUID_SOFTWARE_REVISION)
                        if (softwareVersion != null)
                            chars.add(softwareVersion)
                        val hardwareVersion = service.getCharacteristic(DeviceProfile.UUID_HARDWARE_REVISION)
                        if (hardwareVersion != null)
                            chars.add(hardwareVersion)
                    }
                }
                // The final read always reports true, even when requestCharacteristics issues
                // nothing. It is queued after every service has been scanned, so it runs only
                // after the setup writes of the matched service.
                pendingOps.add { requestCharacteristics(gatt); true }
                // Starts the chain. Later steps are driven by onCharacteristicWrite,
                // onDescriptorWrite and onCharacteristicRead.
                runNextOp()
            } else {
                bleStateManager.receiveBleEvent(BleEvent.BLE_SERVICE_DISCOVER_FAILURE)
            }
        }
    }


    fun requestCharacteristics(gatt: BluetoothGatt) {
        // Reads only the last entry of chars. Which entry that is depends on the order
        // gatt.services lists the services. If no wanted characteristic was found, chars is empty
        // and nothing is read.
        if (chars.isEmpty()) return
        // Example: if the revision service is listed after the main service, chars ends with
        // hardwareVersion, because software is added before hardware. If the main service comes
        // last, the entry is AE01 when it exists.
        val characteristic = chars[chars.size - 1]
        gatt.readCharacteristic(characteristic)
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        Logger.d("onCharacteristicRead: " + status + ": " + characteristic?.uuid)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            characteristic?.let {

                val key = characteristic.uuid
                // The bytes are decoded as text with the platform default charset, not shown as
                // hex as in onCharacteristicChanged.
                val data = String(characteristic.value)
                Logger.d("key = $key and data = $data")
                HomeActivity.carvaanResponse.append(String(characteristic.value))
                HomeActivity.carvaanResponse.append(System.getProperty("line.separator"))
            }
            bleStateManager.receiveBleEvent(BleEvent.BLE_CHARACTERISTIC_READ_SUCCESS)
        } else {
            bleStateManager.receiveBleEvent(BleEvent.BLE_CHARACTERISTIC_READ_FAILURE)
        }
        // The queue is advanced whatever the status, so a failed read does not stop the requests
        // that come after it.
        runNextOp()
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        Logger.d("onCharacteristicWrite: " + status + ": " + characteristic?.uuid)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            bleStateManager.receiveBleEvent(BleEvent.BLE_CHARACTERISTIC_WRITE_SUCCESS)
        } else {
            bleStateManager.receiveBleEvent(BleEvent.BLE_CHARACTERISTIC_WRITE_FAILURE)
        }
        // Every write result, successful or not, releases the next queued request.
        runNextOp()
    }

    /**
     * Notifications are not part of pendingOps, so this method never advances the queue.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        Logger.d("onCharacteristicChanged: " + characteristic?.uuid)
        // look at carvaan response
        characteristic?.let {

            val value = characteristic.value
            if (value != null && value.isNotEmpty()) {
                // Each byte becomes two hex characters, so the substring positions below count in
                // pairs. Characters 4 to 5 are the third byte and 6 to 7 the fourth.
                val response = DeviceProfile.ByteArrayToHexString(value)

                Logger.d("Value coming from carvaan $response")
                HomeActivity.carvaanResponse.append(response)
                HomeActivity.carvaanResponse.append(System.getProperty("line.separator"))
                // log the received command as an analytics event
                val eventData = BrowsingEvent.EventData()
                eventData.commandText = response
                // The analytics event is logged only while the app instance exists. Otherwise it
                // is skipped without notice.
                val carvaanRemote = CarvaanRemote.instance
                if (carvaanRemote != null) {
                    carvaanRemote.analyticsManager.logOfflineEvent(carvaanRemote.tracker.logClickEvent("WIFI_COMMAND_FROM_CARVAAN", eventData))
                }

                if (!TextUtils.isEmpty(response)) {
                    // exact command codes sent back by the device
                    when (response.lowercase(Locale.ENGLISH)) {
                        "f884fe" -> {
                            Logger.d("command reached to carvaan")
                            bleStateManager.updateEvent(BTPlayer.ACTION.CARVAAN_VOLUMN_CHANGED)
                            val message = Message("Remove Command")
                            message.action = BTPlayer.ACTION.REMOVE_COMMAND
                            EventBus.getDefault().post(message)
                        }
                        "f885fe" -> {
                            bleStateManager.updateEvent(BTPlayer.ACTION.CARVAAN_VOLUMN_CHANGED)
                            val message = Message("Remove Command")
                            message.action = BTPlayer.ACTION.REMOVE_COMMAND
                            EventBus.getDefault().post(message)
                        }
                        "f887fe", "f889fe" -> {
                            Logger.d("command reached to carvaan")
                            bleStateManager.updateEvent(BTPlayer.ACTION.COMMAND_REACHED_TO_CARVAAN)
                        }
                        "f890fe" -> {
                            CarvaanRemote.instance?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.KARAOKE_SONG_ACK.toString()))
                        }
                        "f88cfe" -> {
                            CarvaanRemote.instance?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.WIFI_SSID_REACHED.toString()))
                        }
                        "f88dfe" -> {
                            CarvaanRemote.instance?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.WIFI_PASSWORD_REACHED.toString()))
                        }
                        "fd41fe" -> {
                            bleStateManager.updateEvent(BTPlayer.ACTION.SONG_COMPLETE)
                        }
                        "fd42fe" -> {
                            bleStateManager.updateEvent(BTPlayer.ACTION.PREV)
                        }
                        "fd43fe" -> {
                            bleStateManager.updateEvent(BTPlayer.ACTION.NEXT)
                        }
                        "fd44fe" -> {
                            // fd44fe to fd48fe and fd52fe all give the same result: STOP followed
                            // by SHOW_STOP_POPUP.
                            doSendStopAndShowPopupCommand()
                        }
                        "fd45fe" -> {
                            doSendStopAndShowPopupCommand()
                        }
                        "fd46fe" -> {
                            doSendStopAndShowPopupCommand()
                        }
                        "fd47fe" -> {
                            doSendStopAndShowPopupCommand()
                        }
                        "fd48fe" -> {
                            doSendStopAndShowPopupCommand()
                        }
                        "fd50fe" -> {
                            bleStateManager.updateEvent(BTPlayer.ACTION.TOGGLE_DONE_ON_CARVAAN)
                        }

                        "fd51fe" -> {
                            Logger.d("Change in Favourite")
                            val message = Message("Get fav songs")
                            message.action = BTPlayer.ACTION.GET_FAV_SONGS
                            EventBus.getDefault().post(message)
                        }
                        "fd52fe" -> {
                            doSendStopAndShowPopupCommand()
                        }

                        "fd54fe" -> {
                            CarvaanRemote.instance?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.KARAOKE_SONG_STARTED.toString()))
                        }

                        "fd55fe" -> {
                            CarvaanRemote.instance?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.KARAOKE_SONG_COMPLETE.toString()))
                        }

                        else -> {
                            // response is upper-case hex, so the prefixes are upper-case or
                            // matched ignoring case.
                            if (response.startsWith("FD49", true)) { //for Favourite
                                // Songs are added to the favourites list and the count is
                                // replaced. Subscribers then get the raw notification bytes in
                                // cmdByteArray.
                                Favourite.addSongs(DeviceProfile.parseFavResponse(response))
                                Favourite.count = DeviceProfile.parseFavCount(response)
                                Logger.d("Fav response = $response with count${Favourite.count}")
                                val message = Message("CHANGE_FAV")
                                message.action = BTPlayer.ACTION.CHANGE_FAV
                                message.cmdByteArray = value
                                EventBus.getDefault().post(message)
                            } else if (response.startsWith("F88A", false)) { //for Volumn Change
                                // After the volume is stored, two messages go out in order. The
                                // raw bytes travel with SEND_NEXT_COMMAND.
                                HomeActivity.carvaanVolumn = DeviceProfile.parseVolResponse(response)
                                val message = Message("Volumn Changed")
                                message.action = BTPlayer.ACTION.CARVAAN_VOLUMN_CHANGED
                                EventBus.getDefault().post(message)
                                val nextMessage = Message("send next command")
                                nextMessage.action = BTPlayer.ACTION.SEND_NEXT_COMMAND
                                nextMessage.cmdByteArray = value
                                EventBus.getDefault().post(nextMessage)
                            } else if (response.startsWith("FD8F", false)) { //for wifi
                                Logger.d("Carvaan response for wifi = $response")
                                CarvaanRemote.instance?.let {
                                    // Characters 6 to 7 are the fourth byte. The same two
                                    // characters go to Factory and into the broadcast extra. The
                                    // whole branch is skipped when the app instance is null,
                                    // Factory update included.
                                    Factory.doUpdateWifiStatus(response.substring(6,8))
                                    val intent = Intent(BTPlayer.ACTION.WIFI_STATUS_ON_CARVAAN.toString())
                                    intent.putExtra("wifi_current_Status", response.substring(6,8))
                                    it.localBroadcastManager.sendBroadcast(intent)
                                }
                            } else if (response.startsWith("FD8E", false)) { //for wifi Mac Address
                                Logger.d("Carvaan response for wifi mac= $response")
                                // Drops the first three bytes and the last one. Example: a 10-byte
                                // value gives 20 hex characters. Characters 6 to 17 are kept,
                                // which are bytes 3 to 8 counted from zero.
                                Factory.doUpdateMacAddress(response.subSequence(6, response.length - 2).toString())

                            } else if (response.startsWith("F892", false)) { //for Karaoke Enable & Disable
                                Logger.d("Carvaan response for karaoke status= $response")
                                CarvaanRemote.instance?.let {
                                    val intent = Intent(BTPlayer.ACTION.KARAOKE_STATUS_CHANGED.toString())
                                    // Characters 4 to 5 are the third byte of the notification.
                                    val karaokeStatus = response.substring(4,6)
                                    Logger.d("karaokeStatus = $karaokeStatus")
                                    intent.putExtra("data", karaokeStatus)
                                    it.localBroadcastManager.sendBroadcast(intent)
                                }

                            } else if (response.startsWith("fd53", true)) { //for Karaoke Mode
                                Logger.d("Carvaan response for karaoke mode= $response")
                                CarvaanRemote.instance?.let {
                                    val intent = Intent(BTPlayer.ACTION.KARAOKE_MODE_ENABLE.toString())
                                    // The receiver expects the mode code "00".."03", the third
                                    // byte, as for F892.
                                    intent.putExtra("data", response.substring(4, 6))
                                    it.localBroadcastManager.sendBroadcast(intent)
                                }
                            } else if (response.startsWith("fd56", true)) { //for Karaoke favourites
                                Logger.d("Carvaan response for karaoke get fav = $response")
                                CarvaanRemote.instance?.let {
                                    val intent = Intent(BTPlayer.ACTION.KARAOKE_GET_FAV.toString())
                                    // The whole hex string is sent, so the receiver parses it
                                    // itself.
                                    intent.putExtra("data", response)
                                    it.localBroadcastManager.sendBroadcast(intent)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sent for every notification, including a null characteristic, an empty value or a code
        // that matches nothing.
        bleStateManager.receiveBleEvent(BleEvent.BLE_CHARACTERISTIC_CHANGED)
    }

    /**
     * Sends only STOP, without the popup action that doSendStopAndShowPopupCommand adds.
     */
    fun doSendStopCommand() {
        bleStateManager.updateEvent(BTPlayer.ACTION.STOP)
    }

    fun doSendStopAndShowPopupCommand() {
        bleStateManager.updateEvent(BTPlayer.ACTION.STOP)
        bleStateManager.updateEvent(BTPlayer.ACTION.SHOW_STOP_POPUP)
    }

    /**
     * Descriptor reads are not queued here, so this callback does not call runNextOp.
     */
    override fun onDescriptorRead(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        Logger.d("onDescriptorRead: " + status + ": " + descriptor?.uuid)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            bleStateManager.receiveBleEvent(BleEvent.BLE_DESCRIPTOR_READ_SUCCESS)
        } else {
            bleStateManager.receiveBleEvent(BleEvent.BLE_DESCRIPTOR_READ_FAILURE)
        }
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        Logger.d("onDescriptorWrite: " + status + ": " + descriptor?.uuid)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            bleStateManager.receiveBleEvent(BleEvent.BLE_DESCRIPTOR_WRITE_SUCCESS)
        } else {
            bleStateManager.receiveBleEvent(BleEvent.BLE_DESCRIPTOR_WRITE_FAILURE)
        }
        // Advances the queue after the notification descriptor write, whatever the result, so the
        // AE01 write comes next.
        runNextOp()
    }

    /**
     * Reads the first matching entry only. The read is issued directly, outside pendingOps, so it
     * does not wait for queued requests. With no match nothing is read.
     */
    fun doReadSoftwareVersion(gatt: BluetoothGatt){
        if (chars.isNotEmpty()) {
            for (characteristic in chars)
                if(characteristic.uuid.equals(DeviceProfile.UUID_SOFTWARE_REVISION))
                {
                    gatt.readCharacteristic(characteristic)
                    break
                }
        }
    }

    /**
     * Same as doReadSoftwareVersion, for the hardware revision. The result comes back through
     * onCharacteristicRead, which also calls runNextOp.
     */
    fun doReadHardwareVersion(gatt: BluetoothGatt){
        if (chars.isNotEmpty()) {
            for (characteristic in chars)
                if(characteristic.uuid.equals(DeviceProfile.UUID_HARDWARE_REVISION))
                {
                    gatt.readCharacteristic(characteristic)
                    break
                }
        }
    }
}
