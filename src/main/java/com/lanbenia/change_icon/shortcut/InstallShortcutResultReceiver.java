/*
 * Acts as the final receiver of an ordered broadcast: when it runs, it fires the IntentSender
 * stored in sender with code 0 and no extra data.
 */
package com.lanbenia.change_icon.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

/**
 * 广播接收器
 */
public final class InstallShortcutResultReceiver extends BroadcastReceiver
{
  public IntentSender sender;

  @Override
  public void onReceive(Context context, Intent intent)
  {
    try
    {
        // sender must be assigned before any broadcast arrives. A SendIntentException is
        // swallowed, so a failed send is silent.
        sender.sendIntent(context,0,null,null,null);
    }
    catch (IntentSender.SendIntentException e) {}
  }
}
