/*
 * Compiles a pass-through vertex shader and a fragment shader into one GL program, then draws a
 * full-frame quad that samples loadedTexture on unit 0 into a width by height viewport. markDirty
 * is the single entry point: on first use it builds the program and calls bindLocations once, it
 * calls recreate if setWidth or setHeight saw a new value, and then it calls draw, which calls
 * applyUniforms just before the draw call. Subclasses change the picture by overriding
 * getFragmentShader, bindLocations and applyUniforms, calling super first. Every GL call here must
 * run on the thread that owns the context.
 */
package app.engine;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Base of every node of the GL filter graph: a shader program drawn over the whole frame from the
 * input texture loadedTexture (u_Texture0). The program is built on the GL thread at the first
 * markDirty, and recreate runs there after a size change.
 */
public abstract class GLFilter {
    /** Shared head of the fragment shaders: the input texture and the texture coordinate. */
    public static final String FRAGMENT_HEAD = "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\n";
    /**
     * The four corners of clip space in triangle-strip order, shared by every filter; the stride 8
     * used below is two floats of 4 bytes.
     */
    public static final FloatBuffer VERTICES = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);

    public int width;
    public int height;
    public int program;
    public int loadedTexture;
    /**
     * Texture coordinates in the same corner order as VERTICES, so (0,0) lands at clip (-1,-1);
     * only element 0 is ever read.
     */
    public FloatBuffer[] textureCoords = {floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)};
    /** Set while a render is wanted, cleared once drawn. */
    public boolean dirty = true;
    public int positionLocation;
    public int texCoordLocation;
    public int textureLocation;
    public boolean sizeChanged;

    public static FloatBuffer floats(float... values) {
        // glVertexAttribPointer reads the Buffer directly, so it must be direct and in native byte
        // order; position(0) rewinds after put so GL starts at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void setWidth(int width) {
        // The OR keeps the flag set until markDirty consumes it, so moving from 50 to 100 and back
        // to 50 still triggers recreate.
        sizeChanged |= this.width != width;
        this.width = width;
    }

    public void setHeight(int height) {
        sizeChanged |= this.height != height;
        this.height = height;
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /** Renders this filter now, on the GL thread. */
    public void markDirty() {
        dirty = true;
        // Zero means not yet built or released; the program and its locations are made here once
        // and reused on later frames.
        if (program == 0) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, getVertexShader()));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, getFragmentShader()));
            GLES20.glLinkProgram(program);
            bindLocations();
        }
        if (sizeChanged) {
            // Cleared before recreate runs, so a size set during recreate is seen on the next
            // call.
            sizeChanged = false;
            recreate();
        }
        draw();
        dirty = false;
    }

    public static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void draw() {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Attributes, texture and uniforms are set after glUseProgram because uniform calls apply
        // to the program in use.
        applyUniforms();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /** Size-change hook. */
    public void recreate() {
    }

    public void bindLocations() {
        // These names must match the shader sources; GL returns -1 for a name the linked program
        // does not use.
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoord");
        textureLocation = GLES20.glGetUniformLocation(program, "u_Texture0");
    }

    public void applyUniforms() {
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, VERTICES);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, textureCoords[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, loadedTexture);
        GLES20.glUniform1i(textureLocation, 0);
    }

    public String getVertexShader() {
        return "attribute vec4 a_Position;\nattribute vec2 a_TexCoord;\nvarying vec2 v_TexCoord;\nvoid main() {\n  v_TexCoord = a_TexCoord;\n  gl_Position = a_Position;\n}\n";
    }

    public String getFragmentShader() {
        return FRAGMENT_HEAD + "void main(){\n  gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n}\n";
    }

    /** Frees the program; the next markDirty builds it again. */
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
