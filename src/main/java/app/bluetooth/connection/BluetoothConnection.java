/*
 * Keeps one RFCOMM link on the Serial Port Profile UUID, made either by dialing a device or by
 * accepting an incoming connection, and reports its events to a Listener on the Android main
 * thread. connect() starts a ConnectThread and listen() starts an AcceptThread. When either one
 * succeeds it calls connected(), which posts a ConnectedTask that starts the ConnectedThread read
 * loop and sets the state to Connected. The state, device and worker-thread fields are shared by
 * callers and worker threads, and changes to them go through the instance lock. A failed dial
 * falls back to listen(), and a lost link does the same unless the state is None.
 */
package app.bluetooth.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public final class BluetoothConnection {
    /**
     * The default adapter. It opens the server socket and is used to cancel discovery before each
     * outgoing connect.
     */
    private final BluetoothAdapter adapter;
    /**
     * The outgoing attempt in progress. The thread clears this to null itself once its socket
     * connects, so connected() does not close that socket.
     */
    private ConnectThread connectThread;
    /**
     * The device that Listener callbacks are reported for. Only connect() and setDevice() assign
     * it, and most posted tasks skip their callback while it is null.
     */
    private BluetoothDevice device;
    private final BluetoothConnection.Listener listener;
    private AcceptThread listenThread;
    /**
     * The read loop of the open link. write() captures this under the lock and hands data to it on
     * the io scheduler.
     */
    private BluetoothConnection.ConnectedThread connectedThread;
    /**
     * setState() writes this under the lock, but getState() reads it without the lock, so worker
     * threads may see a value one step behind.
     */
    private BluetoothConnection.State state;
    /**
     * Also passed as the service record name when the server socket is opened.
     */
    private static final String logTag;
    private final static UUID sppUuid;

    static {
        new BluetoothConnection.Companion((DefaultConstructorMarker)null);
        logTag = "BTPrinter";
        // Serial Port Profile UUID
        sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    }

    /**
     * Starts in None with no worker threads. Nothing happens until connect() or listen() is
     * called.
     */
    public BluetoothConnection(final BluetoothConnection.Listener delegate) {
        this.listener = delegate;
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        this.adapter = defaultAdapter;
        this.state = BluetoothConnection.State.None;
    }

    /**
     * The ConnectedThread allocates a fresh buffer for every read, so this array is not
     * overwritten while the main thread uses it. Only the first length bytes hold data.
     */
    private final void handleReceived(final int length, final byte[] data) {
        RxSchedulers.runOnMain(new HandleReceivedTask(this, length, data));
    }

    /**
     * The posted SetStateTask reads the state when it runs, not the value set here. If Listen and
     * then Connecting are set quickly, both callbacks may report Connecting.
     */
    private final synchronized void setState(BluetoothConnection.State state) {
        this.state = state;
        RxSchedulers.runOnMain(new SetStateTask(this));
    }

    private final void handleSent(final int length, final byte[] data) {
        RxSchedulers.runOnMain(new HandleSentTask(this, length, data));
    }

    /**
     * Posts the change to the main thread: state Listen, then onDisconnected, then the device is
     * cleared.
     */
    private final void resetToListen() {
        RxSchedulers.runOnMain(new ResetToListenTask(this));
    }

    /**
     * The posted task does nothing while the state is Connecting, so the loss of an old link
     * cannot undo a new connect() that has already started.
     */
    private final void handleConnectionLost() {
        RxSchedulers.runOnMain(new HandleConnectionLostTask(this));
    }

    public final BluetoothConnection.State getState() {
        return this.state;
    }

    /**
     * Drops any pending dial and any open link, then starts a new dial. An AcceptThread that is
     * already running is left open, so an incoming link can still take over while the state is
     * Connecting.
     */
    public final synchronized void connect(BluetoothDevice deviceInfo) {
        this.device = deviceInfo;
        if(this.state == BluetoothConnection.State.Connecting) {
            ConnectThread connectThread = this.connectThread;
            if(connectThread != null) {
                connectThread.cancel();
            }
        }

        BluetoothConnection.ConnectedThread connectedThread = this.connectedThread;
        if(connectedThread != null) {
            connectedThread.cancel();
        }

        this.connectThread = new ConnectThread(deviceInfo);
        Thread thread = (Thread)this.connectThread;
        if(thread != null) {
            thread.start();
        }

        // This runs under the lock, so the new thread cannot reach its own synchronized steps, or
        // connected(), until the state is Connecting.
        this.setState(BluetoothConnection.State.Connecting);
    }

    /**
     * Stops every worker and posts a ConnectedTask. The ConnectedThread and the Connected state
     * appear only when the main thread runs that task, not when this method returns.
     */
    public final synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        // When a ConnectThread calls this, it has already set the field to null, so its freshly
        // connected socket is not closed here.
        ConnectThread connectThread = this.connectThread;
        if(connectThread != null) {
            connectThread.cancel();
        }

        BluetoothConnection.ConnectedThread connectedThread = this.connectedThread;
        if(connectedThread != null) {
            connectedThread.cancel();
        }

        AcceptThread listenThread = this.listenThread;
        if(listenThread != null) {
            // Closing the server socket makes the AcceptThread's next accept() throw. That ends
            // its loop even though the posted Connected state has not been applied yet.
            listenThread.cancel();
        }

        RxSchedulers.runOnMain(new ConnectedTask(this, socket, device));
    }

    /**
     * Checks and captures under the lock, then writes outside it. If the state is not Connected,
     * the completion gets false at once on the caller's thread; otherwise the completion is
     * invoked later from an io thread.
     */
    public final void write(byte[] out, Function1<? super Boolean, Unit> completion) {
        // A holder for the captured thread reference, so the posted WriteTask uses exactly the
        // thread seen under the lock.
        Ref.ObjectRef<BluetoothConnection.ConnectedThread> threadRef = new Ref.ObjectRef<>();
        threadRef.element = null;
        synchronized(this) {
            if(this.state != BluetoothConnection.State.Connected) {
                completion.invoke(Boolean.valueOf(false));
                return;
            }

            threadRef.element = this.connectedThread;
        }

        RxSchedulers.runOnIo(new WriteTask(threadRef, out, completion));
    }

    public final BluetoothDevice getDevice() {
        return this.device;
    }

    public final void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * Closes every worker and opens a new server socket, so only one AcceptThread is ever
     * listening. Worker threads also call this after a failed dial or a lost link.
     */
    public final synchronized void listen() {
        ConnectThread connectThread = this.connectThread;
        if(connectThread != null) {
            connectThread.cancel();
        }

        BluetoothConnection.ConnectedThread connectedThread = this.connectedThread;
        if(connectedThread != null) {
            connectedThread.cancel();
        }

        AcceptThread listenThread = this.listenThread;
        if(listenThread != null) {
            listenThread.cancel();
        }

        this.listenThread = new AcceptThread();
        Thread thread = (Thread)this.listenThread;
        if(thread != null) {
            thread.start();
        }

        this.setState(BluetoothConnection.State.Listen);
    }

    /**
     * The state is set to None before the workers are closed, so a read loop that ends because its
     * socket was closed sees None and does not call listen() again.
     */
    public final synchronized void stop() {
        this.setState(BluetoothConnection.State.None);
        ConnectThread connectThread = this.connectThread;
        if(connectThread != null) {
            connectThread.cancel();
        }

        BluetoothConnection.ConnectedThread connectedThread = this.connectedThread;
        if(connectedThread != null) {
            connectedThread.cancel();
        }

        AcceptThread listenThread = this.listenThread;
        if(listenThread != null) {
            listenThread.cancel();
        }
    }

    public static final UUID getSppUuid() {
        return sppUuid;
    }

    public static final String getLogTag() {
        return logTag;
    }

    /**
     * Waits for incoming RFCOMM connections on a server socket that is opened when the thread is
     * constructed.
     */
    private final class AcceptThread extends Thread {
        private final BluetoothServerSocket serverSocket;

        public AcceptThread() {
            BluetoothServerSocket socket;
            try {
                // This runs on the thread that calls listen(), under the lock. On failure the
                // socket is null and run() returns at once, while the state stays Listen.
                socket = BluetoothConnection.this.adapter.listenUsingRfcommWithServiceRecord(BluetoothConnection.getLogTag(), BluetoothConnection.getSppUuid());
            } catch (IOException e) {
                e.printStackTrace();
                socket = null;
            }

            this.serverSocket = socket;
        }

        /**
         * Closing the socket from another thread makes a blocking accept() throw, which ends
         * run().
         */
        public final void cancel() {
            try {
                BluetoothServerSocket socket = this.serverSocket;
                if(socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            this.setName("AcceptThread");
            if(this.serverSocket == null) {
                return;
            }

            // Keeps accepting until a link is Connected. Each accepted socket is judged under the
            // lock against the current state.
            while(BluetoothConnection.this.getState() != BluetoothConnection.State.Connected) {
                BluetoothSocket socket;
                try {
                    // Blocks until a peer connects. It throws once cancel() has closed the server
                    // socket, and the thread then ends.
                    socket = this.serverSocket.accept();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                synchronized(BluetoothConnection.this) {
                    switch(BluetoothConnection.this.getState()) {
                        // While listening or dialing, the first incoming peer wins and becomes the
                        // link.
                        case Listen:
                        case Connecting:
                            BluetoothDevice remoteDevice = socket.getRemoteDevice();
                            // The lock is reentrant, so connected() can take it again here.
                            // connected() also cancels this thread, which ends the loop on the
                            // next accept().
                            BluetoothConnection.this.connected(socket, remoteDevice);
                            break;
                        // A peer that arrives after stop() or after a link is up is closed
                        // straight away.
                        case None:
                        case Connected:
                            try {
                                socket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Dials one device. On success it hands the socket to connected(); on failure it resets to
     * listening.
     */
    private final class ConnectThread extends Thread {
        /**
         * Assigned inside run() and read by cancel() from another thread. Before run() creates it,
         * cancel() has nothing to close.
         */
        private BluetoothSocket socket;
        private final BluetoothDevice device;

        public ConnectThread(BluetoothDevice deviceInfo) {
            this.device = deviceInfo;
        }

        /**
         * Closing the socket during its blocking connect() makes that call throw, so the thread
         * takes its failure path.
         */
        public final void cancel() {
            try {
                BluetoothSocket current = this.socket;
                if(current != null) {
                    current.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            this.setName("ConnectThread");
            // Discovery is cancelled first because an ongoing scan slows down a connection
            // attempt.
            BluetoothConnection.this.adapter.cancelDiscovery();
            try {
                this.socket = this.device.createRfcommSocketToServiceRecord(BluetoothConnection.getSppUuid());
                BluetoothSocket current = this.socket;
                if(current != null) {
                    current.connect();
                }
            } catch (Exception e) {
                // Posts the Listen state and onDisconnected to the main thread, then closes the
                // socket and starts an AcceptThread through listen().
                BluetoothConnection.this.resetToListen();
                try {
                    BluetoothSocket current = this.socket;
                    if(current != null) {
                        current.close();
                    }
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
                BluetoothConnection.this.listen();
                return;
            }

            // The field is cleared under the lock before connected() runs, so connected() does not
            // cancel this thread and close the socket that just connected.
            synchronized(BluetoothConnection.this) {
                BluetoothConnection.this.connectThread = null;
            }

            BluetoothSocket connectedSocket = this.socket;
            if(connectedSocket != null) {
                BluetoothConnection.this.connected(connectedSocket, this.device);
            }
        }
    }

    /**
     * Owns the open link. It reads in a loop and reports each chunk to the main thread, and writes
     * go straight to the socket's output stream.
     */
    final class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private InputStream inputStream;
        private OutputStream outputStream;

        /**
         * If the streams cannot be obtained they stay null. run() then reads 0 bytes and treats
         * the link as lost at once.
         */
        public ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;

            try {
                this.inputStream = socket.getInputStream();
                this.outputStream = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            try {
                while(true) {
                    // A new 256-byte buffer on every pass, so a chunk handed to the main thread is
                    // never overwritten by the next read.
                    byte[] buffer = new byte[256];
                    InputStream stream = this.inputStream;
                    int read;
                    if(stream != null) {
                        read = stream.read(buffer);
                    } else {
                        read = 0;
                    }

                    // read() returns -1 at end of stream, for example when the peer closes. It
                    // returns 0 only for a null stream here. Either value ends the loop; a result
                    // of 1 to 256 is delivered.
                    if(read <= 0) {
                        break;
                    }

                    BluetoothConnection.this.handleReceived(read, buffer);
                }

                BluetoothConnection.this.handleConnectionLost();
                // After stop() the state is None, and then no new listening is started.
                if(BluetoothConnection.this.getState() != BluetoothConnection.State.None) {
                    BluetoothConnection.this.listen();
                }
            } catch (Exception e) {
                e.printStackTrace();
                BluetoothConnection.this.handleConnectionLost();
                if(BluetoothConnection.this.getState() != BluetoothConnection.State.None) {
                    BluetoothConnection.this.listen();
                }
            }
        }

        /**
         * Closes the output stream and then the socket, which makes the blocking read in run()
         * throw. The loss is reported here only if closing itself fails.
         */
        public final void cancel() {
            try {
                if(this.outputStream != null) {
                    this.outputStream.close();
                }

                this.socket.close();
            } catch (Exception e) {
                e.printStackTrace();
                BluetoothConnection.this.handleConnectionLost();
            }

        }

        /**
         * Runs on an io thread through WriteTask, so the completion is invoked on that thread and
         * not on the caller's.
         */
        public final void write(byte[] buffer, Function1<? super Boolean, Unit> completion) {
            try {
                if(this.outputStream != null) {
                    this.outputStream.write(buffer);
                }

                if(this.outputStream != null) {
                    this.outputStream.flush();
                }

                // The completion runs before the onDataSent callback is posted to the main thread.
                completion.invoke(Boolean.valueOf(true));
                BluetoothConnection.this.handleSent(buffer.length, buffer);
            } catch (Exception e) {
                e.printStackTrace();
                completion.invoke(Boolean.valueOf(false));
                // A failed write reports a lost link but does not close the socket itself.
                BluetoothConnection.this.handleConnectionLost();
            }

        }
    }

    /**
     * Every callback is invoked on the Android main thread. onConnected gets the socket's device,
     * while the others use the device field and are skipped while it is null.
     */
    public interface Listener {
        void onConnected(BluetoothDevice device);

        void onDataReceived(BluetoothDevice device, int length, byte[] data);

        void onDisconnected(BluetoothDevice device);

        void onDataSent(BluetoothDevice device, int length, byte[] data);

        void onStateChanged(BluetoothDevice device, BluetoothConnection.State state);

        void onConnectionLost(BluetoothDevice device);
    }

    /**
     * None is the state after construction or stop(). Listen is set by listen() and by the
     * fallback paths. Connecting is set by connect(). Connected is set only by ConnectedTask on
     * the main thread.
     */
    public static enum State {
        None,
        Listen,
        Connecting,
        Connected;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Reports the state as it is when this task runs, which may be newer than the state that
     * posted it.
     */
    static final class SetStateTask extends Lambda<Unit> implements Function0<Unit> {
        final BluetoothConnection connection;

        SetStateTask(BluetoothConnection connection) {
            super(0);
            this.connection = connection;
        }

        @Override
        public Unit invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            BluetoothDevice device = this.connection.getDevice();
            if(device != null) {
                this.connection.listener.onStateChanged(device, this.connection.getState());
            }

        }
    }

    /**
     * Runs on the main thread. It creates and starts the read loop, then sets Connected and
     * notifies the listener with the device that was passed in.
     */
    static final class ConnectedTask extends Lambda<Unit> implements Function0<Unit> {
        final BluetoothConnection connection;
        final BluetoothSocket socket;
        final BluetoothDevice device;

        ConnectedTask(BluetoothConnection connection, BluetoothSocket socket, BluetoothDevice device) {
            super(0);
            this.connection = connection;
            this.socket = socket;
            this.device = device;
        }

        @Override
        public Unit invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            BluetoothConnection connection = this.connection;
            connection.connectedThread = connection.new ConnectedThread(this.socket);
            Thread thread = (Thread)connection.connectedThread;
            if(thread != null) {
                thread.start();
            }

            connection.setState(BluetoothConnection.State.Connected);
            connection.listener.onConnected(this.device);
        }
    }

    /**
     * Runs after a failed dial. The state change comes first, and the device is cleared only after
     * onDisconnected has used it.
     */
    static final class ResetToListenTask extends Lambda<Unit> implements Function0<Unit> {
        final BluetoothConnection connection;

        ResetToListenTask(BluetoothConnection connection) {
            super(0);
            this.connection = connection;
        }

        @Override
        public Unit invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            this.connection.setState(BluetoothConnection.State.Listen);
            BluetoothDevice device = this.connection.getDevice();
            if(device != null) {
                this.connection.listener.onDisconnected(device);
            }

            this.connection.setDevice((BluetoothDevice)null);
        }
    }

    /**
     * Skips everything while Connecting, so a stale loss cannot reset the state or clear the
     * device of a new dial.
     */
    static final class HandleConnectionLostTask extends Lambda<Unit> implements Function0<Unit> {
        final BluetoothConnection connection;

        HandleConnectionLostTask(BluetoothConnection connection) {
            super(0);
            this.connection = connection;
        }

        @Override
        public Unit invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            // Outside Connecting, the order is: state Listen, then onConnectionLost with the
            // current device, then the device is cleared.
            if(this.connection.getState() != BluetoothConnection.State.Connecting) {
                this.connection.setState(BluetoothConnection.State.Listen);
                BluetoothDevice device = this.connection.getDevice();
                if(device != null) {
                    this.connection.listener.onConnectionLost(device);
                }

                this.connection.setDevice((BluetoothDevice)null);
            }

        }
    }

    /**
     * Forwards a completed write to onDataSent on the main thread. It is skipped while no device
     * is set.
     */
    static final class HandleSentTask extends Lambda<Unit> implements Function0<Unit> {
        final int length;
        final byte[] data;
        final BluetoothConnection connection;

        HandleSentTask(BluetoothConnection connection, int length, byte[] data) {
            super(0);
            this.connection = connection;
            this.length = length;
            this.data = data;
        }

        @Override
        public Unit invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            BluetoothDevice device = this.connection.getDevice();
            if(device != null) {
                this.connection.listener.onDataSent(device, this.length, this.data);
            }

        }
    }

    /**
     * Forwards one received chunk to onDataReceived on the main thread. It is skipped while no
     * device is set.
     */
    static final class HandleReceivedTask extends Lambda<Unit> implements Function0<Unit> {
        final int length;
        final byte[] data;
        final BluetoothConnection connection;

        HandleReceivedTask(BluetoothConnection connection, int length, byte[] data) {
            super(0);
            this.connection = connection;
            this.length = length;
            this.data = data;
        }

        @Override
        public Unit invoke() {
            this.execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            BluetoothDevice device = this.connection.getDevice();
            if(device != null) {
                this.connection.listener.onDataReceived(device, this.length, this.data);
            }

        }
    }
}
