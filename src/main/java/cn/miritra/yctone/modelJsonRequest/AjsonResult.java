package cn.miritra.yctone.modelJsonRequest;

/**
 * Receiver of Ajson / AjsonCallBack results. Both methods may throw; Ajson catches and logs,
 * and a throwing success handler is followed by netRequestFialed.
 */
public interface AjsonResult {

    void netRequestSuccessed(String json, Object obj) throws Exception;

    void netRequestFialed() throws Exception;
}
