/*
 * Captures a full generic type such as List<String> at run time, using Gson's internal type
 * helpers, so it can be passed where a plain Class cannot carry type arguments. A caller either
 * subclasses it anonymously, letting the protected constructor read the type argument from the
 * generic superclass, or calls an of factory with an existing Type or Class. Both paths
 * canonicalize the type, derive its raw class and cache its hash.
 */
package app.reflect;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    final Class<? super T> rawType;
    final Type type;
    final int cachedHash;

    /**
     * Meant for anonymous subclasses such as new TypeToken<List<String>>(){}, where getClass is
     * the subclass and its generic superclass carries the argument.
     */
    protected TypeToken() {
        this.type = getSuperclassTypeParameter(this.getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    // Reads the type argument that an anonymous subclass passes to TypeToken.
    static Type getSuperclassTypeParameter(final Class<?> subclass) {
        final Type superclass = subclass.getGenericSuperclass();
        // A raw subclass such as new TypeToken(){} has a plain Class as its generic superclass, so
        // there is no argument to read.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        final ParameterizedType parameterized = (ParameterizedType)superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final boolean equals(final Object o) {
        // Equality ignores which subclass built the token and compares only the canonical types.
        return o instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken)o).type);
    }

    @Override
    public final int hashCode() {
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }

    public static TypeToken<?> of(final Type type) {
        return new TypeToken<Object>(type);
    }

    public static <T> TypeToken<T> of(final Class<T> type) {
        return new TypeToken<T>(type);
    }

    TypeToken(final Type type) {
        $Gson$Preconditions.checkNotNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }
}
