package imx.loggui.handler;

import imx.loggui.lib.CreatorInterface;

public class DefaultStreamCreator implements CreatorInterface {

  private final String streamName;
  private final String name;
  private int nameNumber = 0; // necessary to prevent us from getting two
                              // instances with the same name.
  
  public DefaultStreamCreator(final String streamName, final String name) {
    this.streamName = streamName;
    this.name = name;
  }


  /**
   * Pre-increment numbers the names from 1, giving "name 1", then "name 2". The counter belongs to
   * this creator alone.
   */
  public Object create() {
    return new DefaultStreamHandler(streamName, name+" "+(++nameNumber));
  }


  public String toString() {
    return name;
  }

}
