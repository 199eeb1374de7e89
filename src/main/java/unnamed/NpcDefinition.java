package unnamed;

/**
 * What an NPC type looks like: its recolour and retexture targets and its default animations. The
 * animation fields are stored multiplied by constants and decoded on read.
 */
public class NpcDefinition {

   short[] recolorTargets;
   short[] retextureTargets;
   /**
    * NpcUpdater reads each animation field with its own pair of factors, so never copy these raw.
    */
   int standAnimation;
   int turnLeftAnimation;
   int turnRightAnimation;
   int walkAnimation;
   int walkBackAnimation;
   int walkLeftAnimation;
   int walkRightAnimation;
   int runAnimation;
   int runBackAnimation;
   int runLeftAnimation;
   int runRightAnimation;
   int crawlAnimation;
   int crawlBackAnimation;
   int crawlLeftAnimation;
   int crawlRightAnimation;
}
