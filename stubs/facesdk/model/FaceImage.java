package facesdk.model;

/** Stand-in for the face-liveness SDK (not served): one face image, Base64. */
public class FaceImage {
    private final String image;
    private final String alternateImage;

    public FaceImage(String image, String alternateImage) {
        this.image = image;
        this.alternateImage = alternateImage;
    }

    public String getImage() { return image; }
    public String getAlternateImage() { return alternateImage; }
}
