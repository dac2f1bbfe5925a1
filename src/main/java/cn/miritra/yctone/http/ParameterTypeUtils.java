/*
 * Finds the type argument T that a callback subclass declares, so the JSON body can be parsed into
 * it.
 */
package cn.miritra.yctone.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ParameterTypeUtils {
    public static Type parameterType(Object object) {
        // Only the direct superclass is read; if it is not parameterized, the cast throws.
        Type type = ((ParameterizedType) object.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];

        // A generic argument keeps only its first type argument and becomes a List of it:
        // List<Item> resolves to List<Item>.
        if (!(type instanceof Class)) {
            type = new ParameterizedTypeImpl(List.class, new Type[]{((ParameterizedType) type)
                    .getActualTypeArguments()[0]});
        }
        return type;
    }
}
