/*
 * Registers an ARouter SerializationService at "/service/json" so the router can turn objects into
 * JSON and back; each conversion method hands the work to the shared Gson instance from
 * GsonUtil.getGson(), and init keeps no state.
 */
package cn.miritra.yctone.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.miritra.base.http.util.GsonUtil;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return GsonUtil.getGson().fromJson(text,
                clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return GsonUtil.getGson().toJson(instance);
    }

    /**
     * Takes a reflective Type instead of a Class, so parameterized targets such as a typed List
     * can be read.
     */
    @Override
    public <T> T parseObject(String input, Type clazz) {
        return GsonUtil.getGson().fromJson(input,
                clazz);
    }

    @Override
    public void init(Context context) {

    }
}
