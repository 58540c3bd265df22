/*
 * Stand-in for OkGo's POST request: a form, or multipart when files are added or asked for;
 * multipart uploads report their progress.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Builds a form body, or a multipart body wrapped in ProgressBody when multipart is set or any
 * file was added. Null param values are sent as empty strings.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build(StringCallback callback) {
        RequestBody body;
        if (multipart || !files.isEmpty()) {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                m.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Map.Entry<String, List<File>> e : files.entrySet()) {
                for (File f : e.getValue()) {
                    // Every file is sent as application/octet-stream, whereas OkGo itself guesses
                    // the type from the file name.
                    m.addFormDataPart(e.getKey(), f.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), f));
                }
            }
            body = new ProgressBody(m.build(), callback);
        } else {
            FormBody.Builder f = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                f.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = f.build();
        }
        return target(HttpUrl.parse(url)).post(body).build();
    }

    /** Counts the bytes written and hands the fraction to the callback. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final StringCallback callback;

        ProgressBody(RequestBody delegate, StringCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    Progress p = new Progress();
                    p.currentSize = written;
                    p.totalSize = total;
                    p.fraction = total > 0 ? (float) written / total : 0;
                    post(() -> callback.uploadProgress(p));
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
