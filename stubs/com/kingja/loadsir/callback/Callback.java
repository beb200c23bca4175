// Stand-in for LoadSir's state callback: a state names the layout it shows.
package com.kingja.loadsir.callback;

public abstract class Callback {
    protected abstract int onCreateView();
}
