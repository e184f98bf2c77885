/*
 * Manages one GATT connection to a remote BLE device and writes queued commands to it. The
 * constructor resolves the device, builds a BleStateManager and a BleCallback that shares it, and
 * starts connectGatt at once. connect() re-registers with EventBus, asks GATT to connect, then
 * starts service discovery. sendCommand() takes the head of the shared Factory.commandQueue and
 * writes it to the command characteristic, removing it only after a successful write. When the
 * service or characteristic is missing, it calls connect() again. close() unregisters, disconnects
 * and closes GATT, then closes the state manager.
 */
package com.quavidor.carvaanbt.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.Context
import android.widget.Toast
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.command.CommandToSend
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BleContext(val mContext: Context, address: String) {

    private val bluetoothManager: BluetoothManager =
        mContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    private val bluetoothAdapter: BluetoothAdapter = bluetoothManager.adapter

    val bleDeviceAddress: String
        get() = bluetoothDevice.address
    /**
     * getRemoteDevice rejects addresses with lowercase hex letters, so the address is uppercased
     * first and lowercase input still resolves.
     */
    private val bluetoothDevice: BluetoothDevice = bluetoothAdapter.getRemoteDevice(
        address.uppercase(Locale.getDefault())
    )

    private var bluetoothGatt: BluetoothGatt? = null
    private val bleStateManager: BleStateManager
    private val callback: BleCallback
    val bleState: BleState
        /**
         * The JVM getter is renamed to bleState() so it does not clash with the explicit
         * getBleState() below, which has the same signature.
         */
        @JvmName("bleState") get() = bleStateManager.currentState

    /** BaseActivity reads the state in this form. */
    fun getBleState(): BleState = bleStateManager.currentState

    /**
     * The state manager is created first because the callback needs it, and connectGatt comes last
     * because callback events can arrive once it starts; autoConnect false makes it a direct
     * connection attempt.
     */
    init {
        bleStateManager = BleStateManager(mContext, bluetoothDevice.address)
        callback = BleCallback(bleStateManager)
        bluetoothGatt = bluetoothDevice.connectGatt(mContext, false, callback)
    }

    fun connect() {
        Logger.d("connect()")

        // EventBus throws if a subscriber registers twice, so unregistering first lets connect()
        // be called repeatedly.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)

        if (bluetoothGatt != null) {
            Logger.d("Going to connect with $bleDeviceAddress")
            // A true result only means the connect request was accepted, not that the link is up;
            // discovery is requested right away and its results come through the callback.
            val connect = bluetoothGatt!!.connect()
            if (connect) {
                Logger.d("BluetoothGatt#connect() finished")
                discoverServices()
            } else {
                Logger.d("Unable to connect with Carvaan")
            }
        }
    }

    fun discoverServices() {
        if (bluetoothGatt != null) {
            Logger.d("Going to discover services")
            bluetoothGatt!!.discoverServices()
        } else {
            Logger.d("unable to discover services")
        }
    }

    fun doReadSoftwareVersion() {
        // Relies on bluetoothGatt being set, which the init block does.
        callback.doReadSoftwareVersion(bluetoothGatt!!)
    }

    fun doReadHardwareVersion() {
        callback.doReadHardwareVersion(bluetoothGatt!!)
    }

    fun sendCommand(): Boolean {
        // With an empty queue nothing is written and GATT is not touched.
        if (Factory.commandQueue.isEmpty()) {
            Logger.d("No commands found to send to carvaan")
            return false
        }

        var succeed = false
        // peek, not poll: the command stays at the head until a write succeeds, so a failed write
        // is retried on the next call.
        val commandBean: CommandToSend = Factory.commandQueue.peek() as CommandToSend

        var mServiceGatt: BluetoothGattService? = null
        // Any exception from getService leaves mServiceGatt null and is handled like a missing
        // service.
        try {
            mServiceGatt = bluetoothGatt!!.getService(DeviceProfile.SERVICE_UUID)
        } catch (e: Exception) {
        }

        if (mServiceGatt != null) {
            val characteristic = mServiceGatt.getCharacteristic(
                DeviceProfile.CHARACTERISTIC_UUID_COMMAND_AE01
            )
            if (characteristic != null) {
                // Local notifications are enabled on the command characteristic before every
                // write.
                bluetoothGatt!!.setCharacteristicNotification(characteristic, true)
                val newresult = characteristic.setValue(commandBean.byteArray)
                Logger.d("newresult = $newresult")
                // True means the write was queued by the stack; the device's response comes later
                // through the callback.
                succeed = bluetoothGatt!!.writeCharacteristic(characteristic)
                if (!succeed) {
                    // Only builds with BuildConfig.IS_CHINA set also show the failure as a toast.
                    if (BuildConfig.IS_CHINA) {
                        Toast.makeText(
                            mContext,
                            "Command could not write on carvaan " + DeviceProfile.byteArrayToHexString(
                                commandBean.byteArray
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    Logger.d(
                        "Command could not write on carvaan " + DeviceProfile.byteArrayToHexString(
                            commandBean.byteArray
                        )
                    )
                } else {
                    // Only drop the command once it was written
                    Factory.commandQueue.poll()
                }
            } else {
                Logger.d("characterstic is null")
                // Both missing-service and missing-characteristic paths reconnect and rediscover;
                // the command stays queued and false is returned.
                connect()
            }
        } else {
            Logger.d("service not found")
            connect()
        }
        return succeed
    }

    @Subscribe
    fun connectAndSendCommand(messageObject: Message) {
        when (messageObject.action) {
            BTPlayer.ACTION.REMOVE_COMMAND -> {}
            else -> {}
        }
    }

    fun close() {
        EventBus.getDefault().unregister(this)
        if (bluetoothGatt != null) {
            bluetoothGatt!!.disconnect()
            bluetoothGatt!!.close()
        }
        bleStateManager.close()
    }

}
