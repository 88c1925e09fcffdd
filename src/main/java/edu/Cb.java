/*
 * A callback with no arguments and no result: Kb holds one, and the tests count its calls.
 */
package edu;

public interface Cb {
    void callback();
}
