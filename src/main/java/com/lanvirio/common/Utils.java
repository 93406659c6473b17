/*
 * Holds the Application that init() is given, for getApp() to return (it is null until init runs),
 * and turns JSON into objects. Top-level and static nested classes go straight to fastjson. Inner
 * classes take a reflective path that builds the object with a null outer instance and sets each
 * field from the matching JSON key.
 */
package com.lanvirio.common;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Utils {
  private static Application app;

  public static void init(Application application) {
    app = application;
  }

  public static Application getApp() {
    return app;
  }

  /**
   * Package-private fields are filled too. An inner class (StartupActivity.GameConfig) has no outer
   * instance here, which fastjson needs: it is made without one and its fields are filled by name.
   */
  public static Object json2Object(String json, Class clazz) {
    // Only a non-static member class takes the reflective path; every other class is parsed by
    // fastjson with non-public fields enabled.
    if (!clazz.isMemberClass() || Modifier.isStatic(clazz.getModifiers())) {
      return JSON.parseObject(json, clazz, Feature.SupportNonPublicField);
    }
    try {
      // An inner class's constructor takes the enclosing instance as its only parameter. If the
      // class has no such constructor, NoSuchMethodException ends up as the JSONException below.
      Constructor constructor = clazz.getDeclaredConstructor(clazz.getEnclosingClass());
      constructor.setAccessible(true);
      // The cast passes one null argument rather than a null varargs array.
      Object object = constructor.newInstance((Object) null);
      JSONObject values = JSON.parseObject(json);
      for (Field field : clazz.getDeclaredFields()) {
        // Synthetic fields such as the outer reference are skipped, and fields with no key in the
        // JSON keep their default values.
        if (field.isSynthetic() || !values.containsKey(field.getName())) {
          continue;
        }
        field.setAccessible(true);
        // TypeUtils.cast converts the parsed value to the field's declared generic type, for
        // example a JSON array into a List<String> field.
        field.set(object, TypeUtils.cast(values.get(field.getName()), field.getGenericType(),
            ParserConfig.getGlobalInstance()));
      }
      return object;
    } catch (ReflectiveOperationException e) {
      throw new JSONException("can't create " + clazz.getName(), e);
    }
  }
}
