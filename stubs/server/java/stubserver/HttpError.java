// Stand-in for the app's server, which can't be had here: a failed request, answered as a 4xx with
// the app's error body {code, title, message}.
package stubserver;

final class HttpError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int status;
    final String title;

    HttpError(int status, String title, String message) {
        super(message);
        this.status = status;
        this.title = title;
    }

    static HttpError badRequest(String message) {
        return new HttpError(400, "bad_request", message);
    }

    static HttpError unauthorized(String message) {
        return new HttpError(401, "not_signed_in", message);
    }

    static HttpError notFound(String title, String message) {
        return new HttpError(404, title, message);
    }

    static HttpError conflict(String title, String message) {
        return new HttpError(409, title, message);
    }
}
