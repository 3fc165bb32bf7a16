/*
 * Resets the static state that earlier tests leave in the app's AdManager, in UnityAds and in
 * FileProvider, then empties the in-memory Firebase database, so that each test sees a first
 * launch. read gets a database value synchronously by registering a one-shot listener and draining
 * the main looper.
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

// Each test starts as a new process would: static state of the app, FileProvider and the stand-ins cleared.
class Fresh {

    static void process() throws Exception {
        for (Class<?> owner : new Class<?>[]{AdManager.class, UnityAds.class, FileProvider.class}) {
            for (Field field : owner.getDeclaredFields()) {
                // Non-static fields and primitive constants are skipped. Final collections and
                // maps are still cleared in place below.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive() && Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (!Modifier.isFinal(field.getModifiers())) {
                    // Non-final fields go back to their defaults: int to 0, boolean to false,
                    // anything else to null.
                    field.set(null, field.getType() == int.class ? (Object) 0 : field.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
        // A null value at the root path removes every node.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    static <T> T read(String path, Class<T> type) {
        // A one-element array, so that the anonymous listener can hand back its result.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs the listener. If it is cancelled instead, value[0] stays null and read returns
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(value[0]);
    }
}
