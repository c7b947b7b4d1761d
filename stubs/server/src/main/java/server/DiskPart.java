/* Stand-in backend (README): The cloud disk: spaces, files, upload and download, sharing, cloud attachments, quota. */
package server;

final class DiskPart implements Part {
    private final StandInServer server;

    DiskPart(StandInServer server) {
        this.server = server;
    }

    @Override
    public void register(Router router) {
    }
}
