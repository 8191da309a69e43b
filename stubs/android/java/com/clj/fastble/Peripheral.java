// Stand-in for FastBle (com.clj.fastble), which no registry serves: the radio side behind the BleManager stand-in.
// Two peripherals are in range, with fixed MAC addresses and names that the app's filters accept (AppBleManager,
// YesoulBleUtils): an exercise bike and a heart-rate strap. Each has a real advertisement, a GATT table of framework
// objects, and the values a steady ride gives at second t, encoded as the bytes the app parses.
package com.clj.fastble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

abstract class Peripheral {
    static final UUID CCCD = uuid16(0x2902);
    static final List<Peripheral> IN_RANGE = Arrays.asList(new Bike(), new Strap());

    final String name;
    final String mac;
    final int service16;

    Peripheral(String name, String mac, int service16) {
        this.name = name;
        this.mac = mac;
        this.service16 = service16;
    }

    static Peripheral find(String mac) {
        for (Peripheral p : IN_RANGE) {
            if (p.mac.equalsIgnoreCase(mac)) {
                return p;
            }
        }
        return null;
    }

    static UUID uuid16(int id) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
    }

    /** AD structures: flags (LE general discoverable, no BR/EDR), complete local name, 16-bit service UUID. */
    byte[] advertisement() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] ad = new byte[3 + 2 + n.length + 4];
        ad[0] = 2; ad[1] = 0x01; ad[2] = 0x06;
        ad[3] = (byte) (n.length + 1); ad[4] = 0x09;
        System.arraycopy(n, 0, ad, 5, n.length);
        int i = 5 + n.length;
        ad[i] = 3; ad[i + 1] = 0x03; ad[i + 2] = (byte) service16; ad[i + 3] = (byte) (service16 >> 8);
        return ad;
    }

    /** A fresh GATT table for one connection: the primary service and its characteristics. */
    abstract List<BluetoothGattService> gattTable(BluetoothDevice device) throws ReflectiveOperationException;

    /** The value notified at second t after notifications were enabled. */
    abstract byte[] sample(int t);

    static BluetoothGattService service(BluetoothDevice device, int id) throws ReflectiveOperationException {
        // The framework's own constructor for discovered services (it records the remote device).
        Constructor<BluetoothGattService> c = BluetoothGattService.class.getDeclaredConstructor(
                BluetoothDevice.class, UUID.class, int.class, int.class);
        c.setAccessible(true);
        return c.newInstance(device, uuid16(id), 0, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    }

    static void characteristic(BluetoothGattService s, int id, int properties, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid16(id), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        c.setValue(value);
        s.addCharacteristic(c);
    }

    /**
     * The bike: service fff0 with fff1 (handshake: reads F5101020F6 until the app writes its answer, which the
     * characteristic then holds) and fff4 (notify). A frame is 11 bytes, fields big-endian: 0xF5 start and frame
     * length (not read by the app), speed in 0.1 km/h (2), resistance (1), rpm (2), power in W (2), and the
     * checksum speed + resistance + rpm + power (2).
     */
    static final class Bike extends Peripheral {
        Bike() {
            super("YESOUL-S3 1C04", "F0:12:5C:3A:1C:04", 0xFFF0);
        }

        @Override
        List<BluetoothGattService> gattTable(BluetoothDevice device) throws ReflectiveOperationException {
            BluetoothGattService s = service(device, 0xFFF0);
            characteristic(s, 0xFFF1, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    new byte[]{(byte) 0xF5, 0x10, 0x10, 0x20, (byte) 0xF6});
            characteristic(s, 0xFFF4, BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[0]);
            return Arrays.asList(s);
        }

        /** Warm-up over 10 s to about 80 rpm, then a slow swing of +-6 rpm; resistance 25/30/35, a step a minute. */
        @Override
        byte[] sample(int t) {
            int rpm = t < 10 ? 50 + 3 * t : 80 + (int) Math.round(6 * Math.sin(2 * Math.PI * t / 45));
            int resistance = 25 + 5 * (t / 60 % 3);
            int power = rpm * resistance / 12;
            int speed = rpm * 38 / 10;
            int sum = speed + resistance + rpm + power;
            return new byte[]{(byte) 0xF5, 11, (byte) (speed >> 8), (byte) speed, (byte) resistance,
                    (byte) (rpm >> 8), (byte) rpm, (byte) (power >> 8), (byte) power, (byte) (sum >> 8), (byte) sum};
        }
    }

    /** The strap: Heart Rate service 180d with Heart Rate Measurement 2a37 (flags 0x06: contact detected, 8-bit bpm). */
    static final class Strap extends Peripheral {
        Strap() {
            super("HRM-Strap 4E21", "D8:A1:7E:22:4E:21", 0x180D);
        }

        @Override
        List<BluetoothGattService> gattTable(BluetoothDevice device) throws ReflectiveOperationException {
            BluetoothGattService s = service(device, 0x180D);
            characteristic(s, 0x2A37, BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[0]);
            return Arrays.asList(s);
        }

        /** From 78 bpm rising to about 128 over 150 s, with a small swing. */
        @Override
        byte[] sample(int t) {
            int bpm = 78 + Math.min(50, t / 3) + (int) Math.round(3 * Math.sin(t / 5.0));
            return new byte[]{0x06, (byte) bpm};
        }
    }
}
