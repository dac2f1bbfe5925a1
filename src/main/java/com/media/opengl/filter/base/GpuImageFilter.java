/*
 * Runs one GLES 2.0 shader program over a texture, drawing a full-screen quad. Calls must come in
 * order on the thread that owns the GL context: `init(Context)` loads the quad buffers, compiles
 * the program and looks up its handles, and sets the initialized flag. `setFrameSize` then builds
 * an offscreen framebuffer with a colour texture and a pixel buffer. `drawTexture` renders an
 * external OES texture into that framebuffer, reads the pixels back, draws again to the screen and
 * returns the framebuffer texture. `drawBuffers` draws a 2D texture from caller-supplied arrays
 * into whatever target is bound. Uniform setters queue tasks that run at the next draw, and
 * `destroy` releases the GL objects.
 */
package com.media.opengl.filter.base;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.media.opengl.util.FilterMode;
import com.media.opengl.util.ShaderUtil;
import com.huawei.publishsdk.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;

public class GpuImageFilter {

    // 滤镜id使用场景
    private FilterMode filterMode = FilterMode.NONE;
    // 输出图片的Buffer
    private IntBuffer outputBuffer;
    // 帧缓冲id
    private int[] framebufferIds;
    // 帧缓冲纹理id
    private int[] textureIds;
    // 纹理矩阵
    private float[] textureTransform;
    // 顶点坐标缓存id
    private int[] vertexBufferIds;
    // 纹理坐标缓存id
    private int[] textureCoordBufferIds;
    // 顶点坐标
    public FloatBuffer vertexBuffer;
    // 纹理坐标
    public FloatBuffer textureBuffer;
    // 着色器程序id
    private int program;
    // 纹理采样器句柄
    private int inputTextureHandle;
    // 顶点位置属性句柄
    private int positionHandle;
    // 纹理坐标属性句柄
    private int textureCoordHandle;
    // 纹理转换矩阵句柄
    private int transformHandle;
    // 滤镜宽
    public int frameWidth;
    // 滤镜高
    public int frameHeight;
    // 绑定屏幕宽
    public int viewWidth;
    // 绑定屏幕高
    public int viewHeight;
    // 是否初始化完成
    private boolean initialized;
    // 在Draw队列执行前执行的任务
    // 主要用来设置Uniform变量只能在OpenglES环境执行。
    private final LinkedList<Runnable> runOnDrawQueue;
    // 上下文
    private Context context;
    /**
     * Raw resource ids of the shader sources. `ShaderUtil.loadShader` reads them through the
     * context during `init`, not in the constructor.
     */
    private final int vertexShaderRes;
    private final int fragmentShaderRes;

    /**
     * Uses `FilterMode.NONE` with the built-in `R.raw.vertex` and `R.raw.fragment` shaders.
     */
    public GpuImageFilter() {
        this(FilterMode.NONE);
    }

    public GpuImageFilter(FilterMode mode) {
        this(mode, R.raw.vertex, R.raw.fragment);
    }

    /**
     * A custom fragment shader should declare the attribute and uniform names that
     * `initProgramHandles` looks up, or those handles come back as -1.
     */
    public GpuImageFilter(FilterMode mode, int fragRes) {
        this(mode, R.raw.vertex, fragRes);
    }

    /**
     * Every constructor ends here. It makes no GL calls, so construction can happen on any thread;
     * GL work begins in `init`.
     */
    public GpuImageFilter(FilterMode mode, int vertRes, int fragRes) {
        this.filterMode = mode;
        this.runOnDrawQueue = new LinkedList<>();
        this.vertexShaderRes = vertRes;
        this.fragmentShaderRes = fragRes;
    }

    public int getProgram() {
        return this.program;
    }

    /**
     * Overrides should call `super.onInit()` first: the quad buffers and the program only exist
     * after it, and `getProgram()` returns 0 until then.
     */
    public void onInit() {
        initBuffers();
        initProgramHandles();
    }

    /**
     * Both draw methods return -1 until this flag is set. `init` sets it after `onInit` has
     * finished.
     */
    public void setInitialized() {
        this.initialized = true;
    }

    /**
     * Clears the flag first so later draws return -1, then deletes the framebuffer, the buffers
     * and the program. `onDestroy` runs last, when the program id no longer names a live program.
     */
    public final void destroy() {
        this.initialized = false;
        destroyFramebuffer();
        destroyBuffers();
        GLES20.glDeleteProgram(this.program);
        onDestroy();
    }

    public void onDestroy() {
    }

    /**
     * Returns -1 unless both `init` and `setFrameSize` have run. Otherwise it returns the
     * framebuffer's colour texture, which holds the filtered frame, and it also fills the output
     * buffer and draws to the screen. `setTextureTransform` must have been called first, because
     * the matrix is uploaded without a check.
     */
    public int drawTexture(int textureId) {
        if (!initialized) return -1;
        if (framebufferIds == null) return -1;
        //使用着色器程序
        GLES20.glUseProgram(program);

        // Queued uniform tasks run after `glUseProgram` because `glUniform*` calls apply to the
        // program that is current.
        runPendingTasks();
        // 绑定顶点数据
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferIds[0]);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // The stride of 2 * 4 = 8 bytes is two 4-byte floats per vertex. Offset 0 points into the
        // vertex buffer object bound just above, not into a Java buffer.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, 0);
        // 绑定纹理坐标
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, textureCoordBufferIds[0]);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        // Same layout for the texture coordinate buffer object: 8 bytes per vertex, starting at
        // offset 0.
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, 0);
        // 设置纹理变换矩阵
        GLES20.glUniformMatrix4fv(transformHandle, 1, false, textureTransform, 0);
        // 激活纹理采样器
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 绑定外部纹理
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // 把参数传给着色器句柄
        GLES20.glUniform1i(inputTextureHandle, 0);

        // Subclass hook: runs with the program current and the texture on unit 0, so extra
        // uniforms set here apply to both draws below.
        onDrawBefore();
        //绘制图形的步骤
        // 设置到帧缓冲区域和尺寸
        GLES20.glViewport(0, 0, frameWidth, frameHeight);
        // 绑定帧缓冲
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
        // Four vertices as a triangle strip form two triangles covering the whole -1..1 quad,
        // rendered into the offscreen texture at `frameWidth` x `frameHeight`.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Reads back from the framebuffer that is still bound, before switching to the screen. The
        // read is synchronous; for example, at 1280x720 it fills 921600 ints, one packed RGBA
        // pixel each.
        GLES20.glReadPixels(0, 0, frameWidth, frameHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, outputBuffer);
        // 绑定到屏幕
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // 设置到屏幕区域和尺寸
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        // Second draw of the same quad into framebuffer 0 at the view size, so the filtered image
        // also appears on screen.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        onDrawAfter();
        // Unbinds the texture, disables both attributes and clears the `GL_ARRAY_BUFFER` binding.
        // With a buffer still bound there, a later `drawBuffers` would have its client-side
        // pointers read as byte offsets into that buffer.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        return textureIds[0];
    }

    /**
     * Draws into whatever framebuffer and viewport the caller has bound, and reads no pixels back.
     * It uses the caller's arrays, not this filter's buffer objects, and sets no texture
     * transform. The parameters hide the fields of the same name. Returns 1 after drawing, or -1
     * before init.
     */
    public int drawBuffers(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (!initialized) return -1;
        //使用着色器程序
        GLES20.glUseProgram(program);

        runPendingTasks();
        //加入顶点着色器的坐标数据
        // 绑定顶点数据
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Data is read from the buffer's current position, so callers should leave their buffers
        // at position 0, as `initBuffers` does for its own.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);
        // 绑定纹理坐标
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, textureBuffer);
        // 激活纹理
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // Binds as `GL_TEXTURE_2D`, unlike the external OES target in `drawTexture`, so it
            // suits textures such as the one `drawTexture` returns.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputTextureHandle, 0);
        }

        onDrawBefore();
        //绘制图形的步骤
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        onDrawAfter();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        return 1;
    }


    /**
     * No-op by default; subclasses override it to set their own uniforms just before drawing.
     */
    public void onDrawBefore() {
    }

    /**
     * No-op by default; runs after drawing, while the texture and attributes are still bound.
     */
    public void onDrawAfter() {
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only the on-screen draw in `drawTexture` uses this size.
     */
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * Call on the GL thread. Each call allocates a new framebuffer, texture and output buffer
     * sized to the arguments.
     */
    public void setFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
        createFramebuffer(width, height);
    }

    /**
     * The context has to be stored before `onInit`, because shader loading reads raw resources
     * through `getContext()`.
     */
    public void init(Context context) {
        this.context = context;
        onInit();
        setInitialized();
    }


    /**
     * Captures the value now and applies it at the next draw, after `glUseProgram`. This lets any
     * thread call it. The location should come from this filter's program.
     */
    public void setUniformFloat(final int location, final float floatValue) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    public void setUniformInt(final int location, final int intValue) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                GLES20.glUniform1i(location, intValue);
            }
        });
    }

    /**
     * The array is wrapped when the task runs, not when it is queued, so writes to it before the
     * next draw are what get uploaded. Only the first two floats are used.
     */
    public void setUniformVec2(final int location, final float[] floatBuffer) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(floatBuffer));
            }
        });
    }

    /**
     * Tasks run in the order they were added; the lock covers callers adding from several threads.
     */
    public void runOnDraw(final Runnable runnable) {
        synchronized (runOnDrawQueue) {
            runOnDrawQueue.addLast(runnable);
        }
    }

    /**
     * Empties the queue oldest first. A task queued by a running task also runs in this same pass.
     */
    private void runPendingTasks() {
        while (!runOnDrawQueue.isEmpty()) {
            runOnDrawQueue.removeFirst().run();
        }
    }

    /**
     * Leaves the new texture attached as colour attachment 0 of the new framebuffer. The ids are
     * replaced, so `drawTexture` renders into the newest pair.
     */
    private void createFramebuffer(int width, int height) {
        if (framebufferIds != null && (frameWidth != width || frameHeight != height)) {
            destroyFramebuffer();
        }
        framebufferIds = new int[1];
        textureIds = new int[1];
        // One int per RGBA pixel. For example, 640x480 gives 307200 ints, or 1228800 bytes of
        // pixel data.
        outputBuffer = IntBuffer.allocate(width * height);
        // 创建帧缓冲区
        GLES20.glGenFramebuffers(1, framebufferIds, 0);
        // 创建帧缓冲纹理
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // 设置空分配空间
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // GL_TEXTURE_MAG_FILTER(当纹理显示尺寸大于原图尺寸时)和
        // GL_TEXTURE_MIN_FILTER（当纹理显示尺寸小于原图时）都使用线性取值
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // GL_TEXTURE_WRAP_S 纹理s坐标取值超过正常取值范围时，使用的是拉伸填充
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        // GL_TEXTURE_WRAP_T 纹理t坐标取值超过正常取值范围时，使用的是拉伸填充
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        //  把帧缓冲区对象绑定到对应Id
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
        // 关联帧缓冲区和纹理
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureIds[0], 0);
        // Resets the texture and framebuffer bindings to 0 so later draws target the screen by
        // default.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * The handles depend on the shader's variable names. `glGetAttribLocation` and
     * `glGetUniformLocation` return -1 for a name the program lacks or does not use.
     */
    private void initProgramHandles() {
        this.program = ShaderUtil.createProgram(ShaderUtil.loadShader(getContext(), vertexShaderRes),
                ShaderUtil.loadShader(getContext(), fragmentShaderRes));
        this.positionHandle = GLES20.glGetAttribLocation(this.program, "position");
        this.textureCoordHandle = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
        this.transformHandle = GLES20.glGetUniformLocation(this.program, "textureTransform");
        this.inputTextureHandle = GLES20.glGetUniformLocation(this.program, "inputImageTexture");
    }

    /**
     * Corners go in the order bottom-left, bottom-right, top-left, top-right, which a triangle
     * strip turns into two triangles covering the quad. Texture coordinates map the same corners
     * to (0,0) through (1,1).
     */
    private void initBuffers() {
        float[] vertexData = {
                -1.0f, -1.0f,                                    // 左下角
                1.0f, -1.0f,                                    // 右下角
                -1.0f, 1.0f,                                    // 左上角
                1.0f, 1.0f                                    // 右上角
        };
        // A direct buffer in native byte order is required because GL reads the memory outside the
        // Java heap: 8 floats x 4 = 32 bytes.
        vertexBuffer = ByteBuffer.allocateDirect(vertexData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // `put` advances the position to the end, so it is reset to 0 for readers that start at
        // the current position.
        vertexBuffer.put(vertexData).position(0);
        // 纹理坐标
        float[] textureVertexData = {
                0.0f, 0.0f,                                            // 左下角
                1.0f, 0.0f,                                            // 右下角
                0.0f, 1.0f,                                            // 左上角
                1.0f, 1.0f                                            // 右上角
        };
        textureBuffer = ByteBuffer.allocateDirect(textureVertexData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(textureVertexData).position(0);
        //1. 通知OpengL es帮我们创建一个buffer
        vertexBufferIds = new int[1];
        textureCoordBufferIds = new int[1];
        // `capacity() * 4` = 8 floats x 4 = 32 bytes copied into each buffer object. The texture
        // coordinate buffer is still bound to `GL_ARRAY_BUFFER` when this method returns.
        GLES20.glGenBuffers(1, vertexBufferIds, 0);
        //2. 绑定 buffer
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferIds[0]);
        //3. 告诉OpengL es 传入的数据是什么
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.capacity() * 4, vertexBuffer, GLES20.GL_STATIC_DRAW);

        //1. 通知OpengL es帮我们创建一个buffer
        GLES20.glGenBuffers(1, textureCoordBufferIds, 0);
        //2. 绑定 buffer
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, textureCoordBufferIds[0]);
        //3. 告诉OpengL es 传入的数据是什么
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, textureBuffer.capacity() * 4, textureBuffer, GLES20.GL_STATIC_DRAW);
    }

    /**
     * Nulls each id array after deleting it, so repeated calls do nothing, and `drawTexture`
     * returns -1 once `framebufferIds` is null.
     */
    private void destroyFramebuffer() {
        if (textureIds != null) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds = null;
        }
        if (framebufferIds != null) {
            GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
            framebufferIds = null;
        }
    }

    /**
     * Nulls the ids after deleting, so a second call skips both deletes.
     */
    private void destroyBuffers() {
        if (vertexBufferIds != null) {
            GLES20.glDeleteBuffers(1, vertexBufferIds, 0);
            vertexBufferIds = null;
        }
        if (textureCoordBufferIds != null) {
            GLES20.glDeleteBuffers(1, textureCoordBufferIds, 0);
            textureCoordBufferIds = null;
        }
    }

    /**
     * Holds the pixels from the latest `drawTexture`. It is null before `setFrameSize`, and each
     * `setFrameSize` swaps in a new buffer, so references kept across a resize point at the old
     * one.
     */
    public IntBuffer getOutputBuffer() {
        return outputBuffer;
    }

    /**
     * Stores the caller's array itself, so later edits to that array take effect at the next
     * `drawTexture`.
     */
    public void setTextureTransform(float[] textureTransform) {
        this.textureTransform = textureTransform;
    }

}
