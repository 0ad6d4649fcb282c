/*
 * Callback that receives one event of type T and is declared serializable.
 */
package com.galladex.smarterlayer.receiver;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
