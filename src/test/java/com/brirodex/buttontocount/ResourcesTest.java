/*
 * Checks that every resource id compiled into R matches the id the packaged resources resolve to
 * by name, and that the name looked up from that id comes back the same.
 */
package com.brirodex.buttontocount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Every resource that ships under a name R.java holds must carry R.java's number. */
    @Test
    public void shippedResourcesKeepTheNumbersOfRJava() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        int shipped = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds attribute arrays and indexes, not resource ids, so it is left out.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                String name = field.getName();
                String typeName = type.getSimpleName();
                // R turns dots in style names into underscores, so the name is turned back before
                // lookup, for example Theme_App to Theme.App.
                String resName = typeName.equals("style") ? name.replace('_', '.') : name;
                // getIdentifier returns 0 for a name that is not shipped, and such fields are
                // skipped.
                int found = res.getIdentifier(resName, typeName, pkg);
                if (found != 0) {
                    shipped++;
                    assertEquals(typeName + "/" + name, field.getInt(null), found);
                    assertEquals(resName, res.getResourceEntryName(field.getInt(null)));
                }
            }
        }
        // Guards against a pass in which no name was found at all.
        assertTrue(shipped > 0);
    }
}
