/*
 * Models request progress as five states, each a nested subclass whose private constructor leaves
 * its INSTANCE as its only object. No subclass overrides equals, so BaseRequest's equality checks
 * against these INSTANCE values compare identity.
 */
package net.rentarex;

import kotlin.jvm.internal.DefaultConstructorMarker;

// The states a request can be in; each state is a single shared instance.
public abstract class RequestState {
    private RequestState() {
    }
    
    /**
     * This public constructor ignores its marker argument and delegates to the private one; the
     * nested states pass null for it.
     */
    public RequestState(DefaultConstructorMarker marker) {
        this();
    }
    
    public static final class Success extends RequestState {
        public static final RequestState.Success INSTANCE = new RequestState.Success();
        
        private Success() {
            super(null);
        }
    }
    
    public static final class Requesting extends RequestState {
        public static final RequestState.Requesting INSTANCE = new RequestState.Requesting();
        
        private Requesting() {
            super(null);
        }
    }
    
    public static final class Ready extends RequestState {
        public static final RequestState.Ready INSTANCE = new RequestState.Ready();
        
        private Ready() {
            super(null);
        }
    }
    
    public static final class Failed extends RequestState {
        public static final RequestState.Failed INSTANCE = new RequestState.Failed();
        
        private Failed() {
            super(null);
        }
    }
    
    public static final class Idle extends RequestState {
        public static final RequestState.Idle INSTANCE = new RequestState.Idle();
        
        private Idle() {
            super(null);
        }
    }
}
