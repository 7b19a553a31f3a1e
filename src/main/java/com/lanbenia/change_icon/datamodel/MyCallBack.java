/*
 * Callback base whose four hooks default to empty bodies, so subclasses override only what they
 * need.
 */
package com.lanbenia.change_icon.datamodel;

public abstract class MyCallBack<T> {

    public void onFinish() {

    }

    public void onSuccess(T t){

    }

    public void onFail(String msg){

    }

    public void onStart(){

    }
}
