// Engine stand-in: the game engine (C++, through JNI) is not part of this project. The Shadow*
// classes beside this one stand where its JNI callbacks would, and record every call here, in
// one log that the tests and the start read.
package com.velsavio.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Engine {

    /** One native call: the class that declares it, the method and its arguments. */
    public static final class Call {
        public final String owner;
        public final String method;
        public final List<Object> args;

        Call(String owner, String method, Object[] args) {
            this.owner = owner;
            this.method = method;
            this.args = Arrays.asList(args);
        }

        public Object arg(int index) {
            return args.get(index);
        }

        @Override
        public String toString() {
            return owner + "." + method + args;
        }
    }

    private static final List<Call> calls = new ArrayList<Call>();

    private Engine() {}

    static synchronized void record(String owner, String method, Object... args) {
        calls.add(new Call(owner, method, args));
    }

    /** Every call so far, oldest first. */
    public static synchronized List<Call> calls() {
        return new ArrayList<Call>(calls);
    }

    /** The calls of one method, named "Class.method", oldest first. */
    public static synchronized List<Call> calls(String name) {
        List<Call> found = new ArrayList<Call>();
        for (Call call : calls) {
            if ((call.owner + "." + call.method).equals(name)) {
                found.add(call);
            }
        }
        return found;
    }

    /** The latest call of "Class.method", or null when there was none. */
    public static Call last(String name) {
        List<Call> found = calls(name);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    public static synchronized void clear() {
        calls.clear();
    }
}
