/*
 * Collects small helpers. Static methods join a prefix and a number, append a formatted value, and
 * record four flags before closing a Compose restart group. Instance methods delegate a request
 * and a JSON read and, as a component factory, build a pd.b_2.
 */
package app.registry;

import android.util.JsonReader;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import java.io.IOException;
import java.util.Set;

import app.registry.q_2;
import app.registry.s0_2;
import app.registry.s_2;
import app.registry.v_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

public final class ServiceRegistrar implements s_2, sc.a_2.a_3, ComponentFactory {
    public static String join(String prefix, long value) {
        // For example, join("id", 42) returns "id42".
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * The four flags are recorded in parameter order, first to fourth, before endRestartGroup() ends the group.
     */
    public static ScopeUpdateScope recordFlagsAndEnd(Composer composer, boolean first, boolean second, boolean third, boolean fourth) {
        composer.changed(first);
        composer.changed(second);
        composer.changed(third);
        composer.changed(fourth);
        return composer.endRestartGroup();
    }

    public static void appendFormatted(long value, StringBuilder builder, String suffix) {
        builder.append((Object) k1.v_2.i(value));
        builder.append(suffix);
    }

    @Override
    public q_2 a(s0_2 requestSpec) {
        return v_2.a(requestSpec, s_2.a_2.a.a);
    }

    @Override
    public Object c(JsonReader jsonReader) throws IOException {
        return sc.a_2.b(jsonReader);
    }

    @Override
    public Object create(ComponentContainer container) {
        Qualified qualified = Qualified.unqualified(pd.d_2.class);
        Set libraryVersions = container.setOf(qualified);
        pd.c_2 instance = pd.c_2.b;
        // Double-checked creation: the unlocked read skips the lock once pd.c_2.b is set, and the
        // second read inside the class lock keeps two threads from each creating an instance, so
        // every call then shares it.
        if (instance == null) {
            synchronized (pd.c_2.class) {
                instance = pd.c_2.b;
                if (instance == null) {
                    instance = new pd.c_2();
                    pd.c_2.b = instance;
                }
            }
        }
        // A new pd.b_2 is built on each call around the container's pd.d_2 set.
        return new pd.b_2(libraryVersions, instance);
    }
}
