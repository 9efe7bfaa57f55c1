package app.scan

/** Which local mesh pairing message a scanned or shared link carries; path is its link segment. */
enum class MeshKind(val path: String) {
    Hello("hello"),
    Response("response"),
}
