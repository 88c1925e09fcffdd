/*
 * Carries the Cb given to Comm's ad calls; it is set once and never changed.
 */
package edu;

public class Kb {

    private final Cb doneCallback;

    public Kb(Cb doneCallback)
    {
        this.doneCallback = doneCallback;
    }

    public Cb getDoneCallback()
    {
        return doneCallback;
    }
}
