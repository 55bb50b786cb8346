/*
 * Keeps one TCP link to a device described by DeviceInfo2. connect starts a ConnectThread that
 * opens the socket off the main thread and passes it to connectSocket. On the main thread,
 * connectSocket starts a HeartbeatThread that owns the socket's streams and marks the state
 * Connected. Every five seconds the heartbeat pings the device's IP and writes a one-byte probe,
 * and a failure of either calls shutdown. send takes the current HeartbeatThread under the object
 * lock and writes through it on the IO scheduler. Every listener callback is posted to the main
 * thread, and an attempt that connectThread no longer refers to throws its result away.
 */
package app.device.port;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import app.bluetooth.connection.RxSchedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

public final class PortConnection {
    /**
     * Receives lifecycle and data events, each delivered on the main thread; onData is called with
     * type -1 and the bytes that send has just written.
     */
    public interface PortListener {
        void onConnectFailed(DeviceInfo2 deviceInfo);
        void onConnected(DeviceInfo2 deviceInfo);
        void onDisconnected(DeviceInfo2 deviceInfo);
        void onStateChanged(DeviceInfo2 deviceInfo, ConnectionState state);
        void onData(DeviceInfo2 deviceInfo, int type, byte[] data);
    }

    /**
     * None means idle or torn down; connect sets Connecting, and the state becomes Connected once
     * the heartbeat thread has started on the main thread.
     */
    public enum ConnectionState {
        None,
        Connecting,
        Connected,
    }

    /**
     * Called without a null check anywhere, so the constructor needs a non-null delegate.
     */
    private final PortListener listener;

    /**
     * Device of the current or last attempt; cleared to null after a failed connect or a reported
     * disconnect, and while it is null, state and data callbacks are skipped.
     */
    private DeviceInfo2 device;

    /**
     * The attempt in progress; a ConnectThread that this field no longer refers to has been
     * superseded and drops its socket, and the field is cleared to null once a connect succeeds.
     */
    private ConnectThread connectThread;

    /**
     * Replaced on each successful connect and used by send as the writer.
     */
    private HeartbeatThread heartbeatThread;

    private InputStream inputStream;

    /**
     * Set by the HeartbeatThread constructor from its socket and shared by send writes and the
     * heartbeat probe byte.
     */
    private OutputStream outputStream;

    public final DeviceInfo2 getDevice() {
        return this.device;
    }

    public PortConnection(PortListener delegate) {
        this.state = ConnectionState.None;
        this.listener = delegate;
    }

    /**
     * Stores the device first so the posted state callback names it. A running attempt's socket is
     * closed only while the state is Connecting, and any old heartbeat is closed in every case.
     * The new thread connects asynchronously while the state turns Connecting at once.
     */
    public final synchronized void connect(DeviceInfo2 deviceInfo) {
        Log.e("Port", "connect ");
        this.device = deviceInfo;
        if (this.state == ConnectionState.Connecting) {
            boolean isConnecting = this.state == ConnectionState.Connecting;
            Log.e("Port", "connect " + isConnecting);
            if (this.connectThread != null) {
                this.connectThread.closeSocket();
            }
        }
        if (this.heartbeatThread != null) {
            this.heartbeatThread.close();
        }

        this.connectThread = new ConnectThread(deviceInfo);
        if (this.connectThread != null) {
            this.connectThread.start();
        }

        this.setState(ConnectionState.Connecting);
    }

    /**
     * Called by ConnectThread once its socket is open. The old attempt and heartbeat are stopped
     * at once, but the new heartbeat, the Connected state and onConnected wait on the main thread,
     * so a send made before that action runs still completes with false.
     */
    public final synchronized void connectSocket(Socket socket, DeviceInfo2 device) {
        if (this.connectThread != null) {
            this.connectThread.closeSocket();
        }

        if (this.heartbeatThread != null) {
            this.heartbeatThread.close();
        }

        class ConnectedAction extends Lambda implements Function0 {
            Socket socket;
            DeviceInfo2 device;

            ConnectedAction(Socket socket2, DeviceInfo2 device2) {
                super(0);
                this.socket = socket2;
                this.device = device2;
            }

            public Object invoke() {
                this.invoke_2();
                return Unit.INSTANCE;
            }

            /**
             * The HeartbeatThread constructor points the shared streams at this socket before
             * Connected is set, so writes made after Connected go to the new socket.
             */
            public final void invoke_2() {
                Log.e("Port", "connected changeToUiThread");
                PortConnection.this.heartbeatThread = new HeartbeatThread(this.socket);
                if (PortConnection.this.heartbeatThread != null) {
                    PortConnection.this.heartbeatThread.start();
                }

                PortConnection.this.setState(ConnectionState.Connected);

                final PortConnection.PortListener portListener = PortConnection.this.listener;
                final DeviceInfo2 connectedDevice = this.device;
                portListener.onConnected(connectedDevice);
            }
        }

        RxSchedulers.runOnMain(new ConnectedAction(socket, device));
    }


    /**
     * Completes with false right away, on the caller's thread, when the state is not Connected.
     * Otherwise the write and its completion run on an IO thread, and the completion gets true
     * only after both write and flush succeed.
     */
    public final void send(byte[] out, Function1<? super Boolean, Unit> completion) {
        Ref.ObjectRef<HeartbeatThread> holder = new Ref.ObjectRef<>();
        holder.element = null;
        // Take the current writer under the lock, then write on the IO scheduler.
        synchronized (this) {
            if (this.state != ConnectionState.Connected) {
                completion.invoke(false);
                return;
            }

            holder.element = heartbeatThread;
        }

        RxSchedulers.runOnIo(new SendTask(holder, out, completion));
    }


    public final ConnectionState getState() {
        return this.state;
    }

    public final void setDevice(DeviceInfo2 newDevice) {
        this.device = newDevice;
    }

    private ConnectionState state;

    /**
     * Closes both sockets and returns to None without posting onDisconnected or clearing the
     * device, unless closing the heartbeat throws, in which case disconnectIfIdle runs.
     */
    public final synchronized void reset() {
        if (this.connectThread != null) {
            this.connectThread.closeSocket();
        }

        if (this.heartbeatThread != null) {
            this.heartbeatThread.close();
        }

        this.setState(ConnectionState.None);
    }

    /**
     * Called from the heartbeat thread after a failed ping or probe write; closing the heartbeat
     * clears running, which ends that loop after its current pass.
     */
    public final synchronized void shutdown() {
        this.setState(ConnectionState.None);
        if (this.connectThread != null) {
            this.connectThread.closeSocket();
        }

        if (this.heartbeatThread != null) {
            this.heartbeatThread.close();
        }

    }

    // Stores the new state and reports it to the listener on the main thread.
    private final synchronized void setState(ConnectionState newState) {
        this.state = newState;

        class StateChangedAction extends Lambda implements Function0 {
            StateChangedAction() {
                super(0);
            }

            public Object invoke() {
                this.invoke_2();
                return Unit.INSTANCE;
            }

            /**
             * Reads state when the action runs, not when it was posted, so after two quick changes
             * such as Connecting then Connected both callbacks may report Connected.
             */
            public final void invoke_2() {
                DeviceInfo2 current = PortConnection.this.getDevice();
                if (current != null) {
                    PortConnection.this.listener.onStateChanged(current, PortConnection.this.state);
                }
            }
        }

        RxSchedulers.runOnMain(new StateChangedAction());
    }

    // Reports a failed connection attempt and forgets the device.
    private final void closeConnection() {
        class ConnectFailedAction extends Lambda implements Function0 {
            ConnectFailedAction() {
                super(0);
            }

            public Object invoke() {
                this.invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                PortConnection.this.setState(ConnectionState.None);
                DeviceInfo2 current = PortConnection.this.getDevice();
                if (current != null) {
                    PortConnection.this.listener.onConnectFailed(current);
                }
                PortConnection.this.setDevice(null);
            }
        }

        RxSchedulers.runOnMain(new ConnectFailedAction());
    }

    // Reports a lost connection unless a new connection is being set up.
    private final void disconnectIfIdle() {
        class DisconnectedAction extends Lambda implements Function0 {
            DisconnectedAction() {
                super(0);
            }

            public Object invoke() {
                this.invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                // A failure on an old socket is ignored while connect has a new attempt
                // Connecting, so it cannot undo that state or clear the new device.
                if (PortConnection.this.getState() != ConnectionState.Connecting) {
                    PortConnection.this.setState(ConnectionState.None);
                    DeviceInfo2 current = PortConnection.this.getDevice();
                    if (current != null) {
                        PortConnection.this.listener.onDisconnected(current);
                    }
                    PortConnection.this.setDevice(null);
                }
            }
        }

        RxSchedulers.runOnMain(new DisconnectedAction());
    }

    /**
     * Type -1 marks bytes this side has written; the listener gets the same array that was passed
     * to send.
     */
    private final void notifyData(final int type, final byte[] data) {
        class NotifyDataAction extends Lambda implements Function0 {
            NotifyDataAction() {
                super(0);
            }

            public Object invoke() {
                this.invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                DeviceInfo2 current = PortConnection.this.getDevice();
                if (current != null) {
                    PortConnection.this.listener.onData(current, type, data);
                }
            }
        }

        RxSchedulers.runOnMain(new NotifyDataAction());
    }

    // Pings the device and writes a probe byte; a failure of either shuts the connection down.
    private final void sendHeartbeat() {
        Log.e("Port", "sendBeatData");

        Process p = null;
        try {
            Runtime runtime = Runtime.getRuntime();

            // Each argument is passed on its own, without splitting on whitespace.
            p = runtime.exec(new String[]{"ping", "-c", "1", "-w", "3",
                    String.valueOf(this.device != null ? this.device.getIp() : null)});
            InputStream inputStream = p.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();

            // Reads ping's output to the end, which also waits until the process has finished
            // writing.
            for(String s = reader.readLine(); s != null; s = reader.readLine()) {
                buffer.append(s);
            }

            if (inputStream != null) {
                inputStream.close();
            }

            reader.close();
            String s = buffer.toString();
            // Output that contains 100% or is empty counts as unreachable and leads to shutdown.
            int res = s.indexOf("100%");
            if (res == -1 && !Intrinsics.areEqual(buffer.toString(), "")) {
                Log.e("Port", "success");
            } else {
                Log.e("Port", "fail");
                this.shutdown();
            }
        } catch (IOException e) {
            Log.e("Port", String.valueOf(e));
            this.shutdown();
            e.printStackTrace();
        } finally {
            // Closes all three process streams and destroys the process whether ping passed,
            // failed or threw.
            if (p != null) {
                try {
                    p.getErrorStream().close();
                    p.getInputStream().close();
                    p.getOutputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                p.destroy();
            }
        }

        // Writing one zero byte checks that the socket still takes data; any exception here,
        // including one from a stream already closed, calls shutdown.
        try {
            if (this.outputStream != null) {
                this.outputStream.write(new byte[1]);
            }

            if (this.outputStream != null) {
                this.outputStream.flush();
            }

        } catch (Exception e) {
            Log.e("Port", "连接断开");
            this.shutdown();
            e.printStackTrace();
        }

    }

    /**
     * Opens the socket off the main thread; its outcome counts only while
     * PortConnection.connectThread still refers to this thread, since a later connect replaces
     * that field.
     */
    private final class ConnectThread extends Thread {
        private final DeviceInfo2 device;
        private Socket socket;

        public ConnectThread(DeviceInfo2 deviceInfo) {
            super();
            this.device = deviceInfo;
        }

        /**
         * Close errors are printed and ignored; while the Socket constructor is still blocking,
         * socket is null and nothing is closed.
         */
        public final void closeSocket() {
            try {
                if (this.socket != null) {
                    this.socket.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void run() {
            this.setName("ConnectThread");
            Log.e("Port", "ConnectThread run");

            try {
                this.socket = new Socket(this.device.getIp(), this.device.getPort());
                Log.e("Port", "ConnectThread run1");
            } catch (Exception e) {
                // A superseded attempt fails silently, so onConnectFailed is reported only for the
                // latest connect.
                synchronized (PortConnection.this) {
                    if (PortConnection.this.connectThread != this) {
                        return;
                    }
                }
                PortConnection.this.closeConnection();
                Log.e("Port", "ConnectThread run2");

                try {
                    if (this.socket != null) {
                        this.socket.close();
                    }

                    Log.e("Port", "ConnectThread run3");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // Also closes any running heartbeat and sets None; the failure callback itself was
                // already posted to the main thread by closeConnection.
                PortConnection.this.reset();
                return;
            }

            // Checked under the lock shared with connect, which may have started another attempt
            // while this one was blocking; a stale socket is closed and dropped. Clearing the
            // field keeps a later connect from closing this socket, which is now live.
            synchronized(PortConnection.this) {
                Log.e("Port", "connect synchronized");
                if (PortConnection.this.connectThread != this) {
                    this.closeSocket();
                    return;
                }
                PortConnection.this.connectThread = null;
            }

            if (this.socket != null) {
                Log.e("Port", "connect connected");
                PortConnection.this.connectSocket(this.socket, this.device);
            }

        }
    }

    /**
     * Owns a connected socket: its constructor publishes the socket's streams to the shared fields
     * and sets running, and run then probes the link every five seconds until close.
     */
    final class HeartbeatThread extends Thread {
        private final Socket socket;
        private volatile boolean running;

        public HeartbeatThread(Socket socket) {
            super();

            this.socket = socket;

            // If either stream cannot be obtained, running stays false and run returns without
            // probing.
            try {
                PortConnection.this.inputStream = socket.getInputStream();
                PortConnection.this.outputStream = socket.getOutputStream();
                this.running = true;
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * Closes the shared output stream and the socket, then stops the loop; if closing throws,
         * running stays true and a disconnect is reported unless a connect is in progress.
         */
        public final void close() {
            try {
                if (PortConnection.this.outputStream != null) {
                    PortConnection.this.outputStream.close();
                }

                this.socket.close();
                this.running = false;
            } catch (Exception e) {
                e.printStackTrace();
                PortConnection.this.disconnectIfIdle();
            }

        }

        /**
         * Writes through the shared outputStream rather than this thread's own socket. The
         * completion gets true before onData is posted; on any exception it gets false and
         * disconnectIfIdle runs.
         */
        public final void write(byte[] buffer, Function1<? super Boolean, Unit> completion) {
            try {
                if (PortConnection.this.outputStream != null) {
                    PortConnection.this.outputStream.write(buffer);
                }

                if (PortConnection.this.outputStream != null) {
                    PortConnection.this.outputStream.flush();
                }

                completion.invoke(true);
                PortConnection.this.notifyData(-1, buffer);
            } catch (Exception e) {
                e.printStackTrace();
                completion.invoke(false);
                PortConnection.this.disconnectIfIdle();
            }

        }

        /**
         * Sleeps first, so the first probe comes five seconds after start; running is checked
         * again after the sleep so a close during it skips the probe, and an interrupt only
         * shortens the sleep.
         */
        public void run() {

            while(this.running) {
                Log.e("Port", "connected run");

                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!this.running) {
                    break;
                }
                PortConnection.this.sendHeartbeat();
            }

        }
    }


    /**
     * Device address that Gson fills from the name, ip and port keys; equals and hashCode both use
     * all three fields.
     */
    public static final class DeviceInfo2 {
        @SerializedName("name")
        private String name;

        @SerializedName("ip")
        private String ip;

        @SerializedName("port")
        private int port;

        public final String getIp() {
            return this.ip;
        }

        public final String getName() {
            return this.name;
        }

        public final int getPort() {
            return this.port;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof DeviceInfo2) {
                    DeviceInfo2 otherDevice = (DeviceInfo2)other;
                    if (Intrinsics.areEqual(this.name, otherDevice.name) && Intrinsics.areEqual(this.ip, otherDevice.ip) && this.port == otherDevice.port) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Computes 31 * (31 * hash(name) + hash(ip)) + port, with a null string counting as 0; for
         * example, name and ip null with port 80 gives 80.
         */
        public int hashCode() {
            String value = this.name;
            int result = 31 * ((value != null) ? value.hashCode() : 0);
            value = this.ip;
            return (31 * (result + ((value != null) ? value.hashCode() : 0)) + Integer.hashCode(this.port));
        }

        public String toString() {
            return "PortDevice(name=" + this.name + ", ip=" + this.ip + ", port=" + this.port + ")";
        }
    }
}
