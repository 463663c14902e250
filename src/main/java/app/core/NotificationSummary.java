/*
 * Turns a NotificationItem into display-ready pieces: title, body text, icon, an optional rounded
 * big picture, an ordered action list, an optional inline reply and, for messaging notifications,
 * per-sender message lines. All the work happens once, in the constructor. It first picks the
 * actions and finds a reply target among them. It then builds expanded messaging content when it
 * applies. Title, text and icon come from that content, or else from the standard notification
 * styles and extras. Companion.createLetterIcon supplies generated sender avatars, while
 * appendImage and appendSummary add inline images and summary lines to spannable text.
 */
package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import androidx.core.app.Person;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

public final class NotificationSummary {
    public static final Companion Companion = new Companion(null);

    public final CharSequence title;
    public final CharSequence text;
    public final Drawable icon;
    public final Drawable bigPicture;
    /**
     * Left null by the constructor; only defaultTint is set here, at the very end of construction.
     */
    public ColorStateList backgroundTint;
    public ColorStateList defaultTint;
    /**
     * Filled in the constructor in this order: wearable or notification actions, smart actions,
     * then the item's own actions. The inline reply action is moved to the front when one is
     * found.
     */
    public final List<ActionItem> actions;

    public int textColor;
    /**
     * The notification's last update time, or the construction time when the item has none.
     */
    public final long whenMillis;

    /**
     * Null when no action has a RemoteInput that allows free-form input together with a non-null
     * actionIntent.
     */
    public final InlineReply inlineReply;
    /**
     * Empty unless the multi-group messaging layout was built. The single-group layout puts its
     * messages into text instead.
     */
    public final List<MessageLine> messageLines;

    public Boolean isChipTint;
    /**
     * Holds one AtomicBoolean per summary, created by AtomicBooleanFactory on first access and
     * reused after that.
     */
    public final Lazy lazyFlag = LazyKt.lazy(AtomicBooleanFactory.INSTANCE);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Returns null for a sender with no name. The shade seed is the hash of the sender key, or
         * of the name when there is no key, so the same sender always gets the same shade. A name
         * starting with a letter gets a letter avatar; any other first character gets the person
         * icon, drawn with the same foreground and background colors.
         */
        public final Drawable createLetterIcon(Context context, Person sender, int color, boolean adjustTone) {
            CharSequence name = sender.getName();
            if (name == null || name.length() == 0) {
                return null;
            }
            CharSequence key = sender.getKey();
            int hashCode = (key == null ? name : key).hashCode();
            if (adjustTone) {
                // Shift the lightness per sender so that different senders get different shades
                double luminance = ColorUtils.calculateLuminance(color);
                // abs(hash) % 8 is in 0..7, so shift is one of -0.5, -0.25, 0, … up to 1.25.
                // Integer.MIN_VALUE also lands on 0 here, because it is a multiple of 8.
                float shift = Math.abs(hashCode) % 8 / 4.0F - 0.5F;
                double d = 0.1F;
                // Near-black colors (luminance below 0.1) raise n, and near-white ones (above 0.9)
                // lower it, so n stays within about -12 to 27. The cast truncates toward zero. For
                // example, shift 1.0 at luminance 0.5 gives n = 20, and shift -0.5 gives n = -10.
                int n = (int) ((shift + (float) Math.max(d - luminance, 0.0)
                        - (float) Math.max(d - (1.0F - luminance), 0.0)) * 20.0F);
                double[] lab = {0.0, 0.0, 0.0};
                ColorUtils.colorToLAB(color, lab);
                // At LAB lightness 4 or above, the color is darkened by n, or lightened when n is
                // negative. Below 4, it is lightened by n. For example, L 60 with n 20 becomes 40,
                // and with n -10 becomes 70. The result is capped at 0 going down and at 100 going
                // up.
                if (lab[0] >= 4.0) {
                    lab[0] = Math.max(0.0, lab[0] - n);
                } else {
                    lab[0] = Math.min(100.0, lab[0] + n);
                }
                color = ColorUtils.LABToColor(lab[0], lab[1], lab[2]);
            }
            // The foreground starts as white and goes through ColorContrast.ensureContrast against
            // the background color, with 2.0 as the contrast argument.
            int foreground = ColorContrast.ensureContrast(Color.WHITE, color, true, 2.0);
            Character firstCharacter = StringsKt.firstOrNull(name);
            AvatarDrawable avatar;
            // An empty name has already returned early, so this test in effect chooses between
            // letters and other first characters such as digits or symbols.
            if (firstCharacter != null && Character.isLetter(firstCharacter.charValue())) {
                avatar = new LetterAvatar(context, firstCharacter.charValue(), foreground, color, null, false, 48);
            } else {
                Drawable drawable = context.getDrawable(R.drawable.ic_person);
                avatar = new IconAvatar(context, drawable, foreground, color, 0.0F, 16);
            }
            return avatar;
        }
    }

    /**
     * Messaging-derived content that replaces the normal icon, title and text. The single-group
     * layout sets text, and the multi-group layout sets messages.
     */
    public static final class ExpandedContent {
        public final Drawable icon;
        public final CharSequence title;
        public final CharSequence text;
        public final List<MessageLine> messages;

        public ExpandedContent(Drawable icon, CharSequence title, CharSequence text, List<MessageLine> messages) {
            this.icon = icon;
            this.title = title;
            this.text = text;
            this.messages = messages;
        }
    }

    /**
     * One rendered row per sender group: an avatar, the display name, and the group's message
     * texts joined by newlines.
     */
    public static final class MessageLine {
        public final Drawable avatar;
        public final CharSequence sender;
        public final CharSequence text;

        public MessageLine(Drawable avatar, CharSequence sender, CharSequence text) {
            this.avatar = avatar;
            this.sender = sender;
            this.text = text;
        }
    }

    public NotificationSummary(NotificationItem notificationItem) {
        try {
            Long lastUpdateTime = notificationItem.lastUpdateTime;
            long currentTimeMillis;
            if (lastUpdateTime == null) {
                currentTimeMillis = System.currentTimeMillis();
            } else {
                currentTimeMillis = lastUpdateTime;
            }
            this.whenMillis = currentTimeMillis;
            Bundle extras = notificationItem.extras;
            String template = notificationItem.template;
            // The big title is the starting headline. Later steps may replace it with the
            // messaging title, drop it as a copy of the content title, or replace it with
            // content.defaultTitle.
            CharSequence headline = extras.getCharSequence("android.title.big");
            Context context = notificationItem.context;
            Notification notification = notificationItem.notification;
            Details content = notificationItem.getContent();
            int color = notificationItem.getColor();
            Notification notification2 = notificationItem.notification;
            List<Notification.Action> smartActions = notificationItem.channelInfo.smartActions;
            Collection<ActionItem> freeformReplies = notificationItem.actions;
            Context actionContext = notificationItem.context;
            ArrayList<ActionItem> freeformReplies2 = new ArrayList<>();
            // Wearable actions take precedence, at most three of them
            if (!BuildConfig.hasMessagingSupport
                    && notification2.extras.containsKey("android.wearable.EXTENSIONS")) {
                // Runs only when messaging support is off and the wearable extension bundle is
                // present in the notification extras.
                List<Notification.Action> wearActions = new Notification.WearableExtender(notification2).getActions();
                if (wearActions != null && !wearActions.isEmpty()) {
                    // Only the first three entries are visited, and fromAction may reject some of
                    // them, so fewer than three items can result. For example, five actions with
                    // the second one rejected yield two items.
                    int min = Math.min(wearActions.size(), 3);
                    if (0 < min) {
                        int i = 0;
                        while (true) {
                            int n = i + 1;
                            ActionItem from = ActionItem.Companion.fromAction(wearActions.get(i));
                            if (from != null) {
                                freeformReplies2.add(from);
                            }
                            if (n >= min) {
                                break;
                            }
                            i = n;
                        }
                    }
                }
            }
            // The notification's own actions are used only when no wearable action was accepted.
            // The same three-entry limit and rejection rule apply.
            if (freeformReplies2.isEmpty()) {
                Notification.Action[] actions2 = notification2.actions;
                boolean isEmpty = (actions2 == null || actions2.length == 0);
                if (!isEmpty) {
                    int min2 = Math.min(actions2.length, 3);
                    if (0 < min2) {
                        int j = 0;
                        while (true) {
                            int n2 = j + 1;
                            ActionItem from2 = ActionItem.Companion.fromAction(actions2[j]);
                            if (from2 != null) {
                                freeformReplies2.add(from2);
                            }
                            if (n2 >= min2) {
                                break;
                            }
                            j = n2;
                        }
                    }
                }
            }
            // Smart actions top the list up toward four, adding at most two: 0 or 2 earlier
            // actions leave room for 2, and 3 leave room for 1. They are added without filtering,
            // with their icons loaded in the item's context, and only when action support is on.
            int min3 = Math.min(4 - freeformReplies2.size(), 2);
            if (0 < min3 && !smartActions.isEmpty() && BuildConfig.hasActionSupport) {
                int min4 = Math.min(smartActions.size(), min3);
                if (0 < min4) {
                    int k = 0;
                    while (true) {
                        int n3 = k + 1;
                        Notification.Action action2 = smartActions.get(k);
                        CharSequence title = action2.title;
                        Icon icon = action2.getIcon();
                        Drawable loadDrawable = icon == null ? null : icon.loadDrawable(actionContext);
                        PendingIntent actionIntent = action2.actionIntent;
                        freeformReplies2.add(new ActionItem(action2, title, loadDrawable, actionIntent, null));
                        if (n3 >= min4) {
                            break;
                        }
                        k = n3;
                    }
                }
            }
            // The item's own actions are appended with no limit, so the final list can grow past
            // four.
            if (!freeformReplies.isEmpty()) {
                freeformReplies2.addAll(freeformReplies);
            }
            InlineReply inlineReply;
            // The reply target is the first action, in list order, whose Notification.Action has a
            // RemoteInput allowing free-form input and a non-null actionIntent. Items without an
            // action, without such an input or without an intent are skipped, and inlineReply
            // stays null if nothing qualifies.
            findReply: {
                if (!freeformReplies2.isEmpty()) {
                    for (ActionItem actionItem : freeformReplies2) {
                        Notification.Action action3 = actionItem.action;
                        if (action3 == null) {
                            continue;
                        }
                        RemoteInput[] remoteInputs = action3.getRemoteInputs();
                        RemoteInput remoteInput = null;
                        if (remoteInputs != null) {
                            for (RemoteInput candidate : remoteInputs) {
                                if (candidate.getAllowFreeFormInput()) {
                                    remoteInput = candidate;
                                    break;
                                }
                            }
                        }
                        if (remoteInput == null) {
                            continue;
                        }
                        PendingIntent actionIntent2 = action3.actionIntent;
                        if (actionIntent2 == null) {
                            continue;
                        }
                        // Reply suggestions come from the channel's smart replies when there are
                        // any. Otherwise they come from the RemoteInput's own choices, or an empty
                        // list if it has none. Only the first three are kept, so five suggestions
                        // become their first three.
                        List choices2 = notificationItem.channelInfo.smartReplies;
                        if (choices2.isEmpty()) {
                            CharSequence[] choices = remoteInput.getChoices();
                            if (choices == null) {
                                choices2 = null;
                            } else {
                                choices2 = ArraysKt.toList(choices);
                            }
                            if (choices2 == null) {
                                choices2 = CollectionsKt.emptyList();
                            }
                        }
                        List replyChoices = choices2.size() > 3 ? choices2.subList(0, 3) : choices2;
                        inlineReply = new InlineReply(notificationItem, actionItem, action3, actionIntent2, remoteInput,
                                replyChoices);
                        break findReply;
                    }
                    inlineReply = null;
                } else {
                    inlineReply = null;
                }
            }
            this.inlineReply = inlineReply;
            // The reply action is always shown first
            if (this.inlineReply != null) {
                ActionItem reply = this.inlineReply.reply;
                // Moving the reply removes its first equal entry and reinserts it at index 0. When
                // it is already first, the list is left unchanged.
                if (!freeformReplies2.isEmpty() && CollectionsKt.first(freeformReplies2) != reply) {
                    freeformReplies2.remove(reply);
                    freeformReplies2.add(0, reply);
                }
            }
            this.actions = freeformReplies2;
            // The template is matched by its exact class-name string.
            boolean isMessagingStyle = Intrinsics.areEqual(template, "android.app.Notification$MessagingStyle");
            ExpandedContent expandedContent;
            // Expanded content is built only when messaging support is on and the template is
            // MessagingStyle. Otherwise the style handling further down decides the text.
            if (BuildConfig.hasMessagingSupport && isMessagingStyle) {
                Bundle extras2 = notificationItem.extras;
                Context context2 = notificationItem.context;
                boolean isConversation = notificationItem.isConversation;
                int color2 = notificationItem.getColor();
                // Without a messages array there is no expanded content, and the body comes from
                // the standard text path below.
                Parcelable[] messagingArray = extras2.getParcelableArray("android.messages");
                if (messagingArray == null) {
                    expandedContent = null;
                } else {
                    CharSequence conversationTitle = extras2.getCharSequence("android.conversationTitle");
                    // The fallback user is read from the extras at most once, and only if some
                    // group has no sender.
                    Lazy lazyUser = LazyKt.lazy(new MessagingUserLoader(extras2));
                    List<MessagingMessage> parsedMessages = MessagingMessage.Companion.fromBundles(messagingArray);
                    List groups;
                    // Zero messages give no groups. A single message gives one group, keyed the
                    // same way as in the loop below.
                    if (parsedMessages.size() < 2) {
                        if (!parsedMessages.isEmpty()) {
                            MessagingMessage first = (MessagingMessage) CollectionsKt.first(parsedMessages);
                            Person person = first.sender;
                            CharSequence key;
                            if (person == null) {
                                key = null;
                            } else {
                                String personKey = person.getKey();
                                key = personKey == null ? person.getName() : personKey;
                            }
                            groups = Collections.singletonList(new MessageGroup(key, first));
                        } else {
                            groups = CollectionsKt.emptyList();
                        }
                    } else {
                        // Consecutive messages of the same sender form one group
                        ArrayList<MessageGroup> grouped = new ArrayList<>(6);
                        groups = grouped;
                        MessageGroup currentGroup = null;
                        CharSequence currentKey = null;
                        // The key is the Person's key, else its name, else null. TextUtils.equals
                        // treats two nulls as equal, so consecutive messages with no sender also
                        // merge. For example, senders A, A, B, A produce three groups of sizes 2,
                        // 1 and 1.
                        for (MessagingMessage message : parsedMessages) {
                            Person person2 = message.sender;
                            CharSequence key3;
                            if (person2 == null) {
                                key3 = null;
                            } else {
                                String personKey = person2.getKey();
                                if (personKey == null) {
                                    key3 = person2.getName();
                                } else {
                                    key3 = personKey;
                                }
                            }
                            if (currentGroup == null || !TextUtils.equals(key3, currentKey)) {
                                currentGroup = new MessageGroup(key3, message);
                                grouped.add(currentGroup);
                                currentKey = key3;
                            } else {
                                currentGroup.messages.add(message);
                            }
                        }
                    }
                    // A single group outside a conversation is shown as one block: the group
                    // avatar, the sender as title, and all its messages in the text field, with no
                    // message lines.
                    if (groups.size() == 1 && !isConversation) {
                        Appendable appendable;
                        CharSequence content2;
                        // appendImage requires a SpannableStringBuilder in debuggable builds and
                        // returns false at once otherwise, so the builder type follows the same
                        // flag.
                        if (LauncherApplication.debuggable) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            appendable = builder;
                            content2 = builder;
                        } else {
                            StringBuilder builder = new StringBuilder();
                            appendable = builder;
                            content2 = builder;
                        }
                        MessageGroup group2 = (MessageGroup) CollectionsKt.last(groups);
                        Drawable avatar = BuildConfig.showAvatars ? group2.loadAvatar(context2, color2) : null;
                        // An empty conversation title falls back to the group sender's name, then
                        // to the fallback user's name, and may stay null.
                        if (conversationTitle == null || conversationTitle.length() == 0) {
                            Person lastSender = group2.sender;
                            if (lastSender == null) {
                                lastSender = (Person) lazyUser.getValue();
                            }
                            if (lastSender == null) {
                                conversationTitle = null;
                            } else {
                                conversationTitle = lastSender.getName();
                            }
                        }
                        int lastIndex = CollectionsKt.getLastIndex(group2.messages);
                        int n4 = 0;
                        // Each message adds an image span when one loads, and its text otherwise.
                        // A newline separates messages, but none follows the last one.
                        for (MessagingMessage message : group2.messages) {
                            if (!appendImage(appendable, message, context2)) {
                                appendable.append(message.text);
                            }
                            if (n4 != lastIndex) {
                                appendable.append('\n');
                            }
                            n4++;
                        }
                        List noLines = CollectionsKt.emptyList();
                        expandedContent = new ExpandedContent(avatar, conversationTitle, content2, noLines);
                    } else {
                        ArrayList<MessageLine> list = new ArrayList<>();
                        // Only the last six groups are shown
                        int start = groups.size() - 6;
                        // For example, 8 groups give start 2, so groups 2 through 7 are rendered;
                        // 4 groups give start 0.
                        if (start < 0) {
                            start = 0;
                        }
                        for (int size = groups.size(), groupIndex = start; groupIndex < size; ++groupIndex) {
                            MessageGroup messageGroup = (MessageGroup) groups.get(groupIndex);
                            Person sender = messageGroup.sender;
                            if (sender == null) {
                                sender = (Person) lazyUser.getValue();
                            }
                            int lastIndex2 = CollectionsKt.getLastIndex(messageGroup.messages);
                            Drawable loadDrawable3;
                            // The avatar is the sender's own icon, else a letter icon shaded per
                            // sender from the notification color. A group with neither a sender
                            // nor a fallback user gets no avatar and no name.
                            if (sender != null) {
                                IconCompat senderIcon = sender.getIcon();
                                if (senderIcon == null) {
                                    loadDrawable3 = null;
                                } else {
                                    loadDrawable3 = senderIcon.loadDrawable(context2);
                                }
                                if (loadDrawable3 == null) {
                                    loadDrawable3 = Companion.createLetterIcon(context2, sender,
                                            notificationItem.getColor(), true);
                                }
                            } else {
                                loadDrawable3 = null;
                            }
                            CharSequence senderName = sender == null ? null : sender.getName();
                            boolean anyImage;
                            // Spannable text with inline images is built only in debuggable
                            // builds, and only when some message in the group has an image.
                            // Otherwise the messages are joined by newlines through
                            // MessageTextTransform. The limit of -1 means no limit, so the
                            // ellipsis argument never applies.
                            if (LauncherApplication.debuggable) {
                                anyImage = false;
                                for (MessagingMessage message : messageGroup.messages) {
                                    if (message.hasImage()) {
                                        anyImage = true;
                                        break;
                                    }
                                }
                            } else {
                                anyImage = false;
                            }
                            CharSequence messageText;
                            if (anyImage) {
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                messageText = builder;
                                int n5 = 0;
                                for (MessagingMessage message : messageGroup.messages) {
                                    if (!appendImage(messageText, message, context2)) {
                                        builder.append(message.text);
                                    }
                                    if (n5 != lastIndex2) {
                                        builder.append('\n');
                                    }
                                    n5++;
                                }
                            } else {
                                messageText = CollectionsKt.joinToString(messageGroup.messages, "\n", "", "", -1, "...",
                                        MessageTextTransform.instance);
                            }
                            list.add(new MessageLine(loadDrawable3, senderName, messageText));
                        }
                        Drawable loadDrawable4;
                        // Outside conversations, the header icon is the avatar of the first group
                        // that has a sender. In conversations it is the notification's large icon.
                        // Either can be null.
                        if (!isConversation) {
                            MessageGroup withSender = null;
                            for (Object candidate : groups) {
                                if (((MessageGroup) candidate).sender != null) {
                                    withSender = (MessageGroup) candidate;
                                    break;
                                }
                            }
                            if (withSender != null) {
                                loadDrawable4 = withSender.loadAvatar(context2, color2);
                            } else {
                                loadDrawable4 = null;
                            }
                        } else {
                            Icon largeIcon = notificationItem.notification.getLargeIcon();
                            if (largeIcon != null) {
                                loadDrawable4 = largeIcon.loadDrawable(context2);
                            } else {
                                loadDrawable4 = null;
                            }
                        }
                        // Multi-group content leaves text null; the text step below turns that
                        // into an empty string.
                        expandedContent = new ExpandedContent(loadDrawable4, conversationTitle, null, list);
                    }
                }
            } else {
                expandedContent = null;
            }
            List messages;
            if (expandedContent == null) {
                messages = CollectionsKt.emptyList();
            } else {
                messages = expandedContent.messages;
            }
            this.messageLines = messages;
            CharSequence expandedTitle;
            boolean hasExpandedTitle;
            // If the expanded content is empty, a big title equal to content.title is dropped. For
            // example, a big title "Inbox" with content.title "Inbox" gives a null headline, so a
            // later subText becomes the whole title.
            if (expandedContent != null && (expandedTitle = expandedContent.title) != null
                    && expandedTitle.length() != 0) {
                hasExpandedTitle = true;
            } else {
                hasExpandedTitle = false;
            }
            if (hasExpandedTitle) {
                headline = expandedContent.title;
            } else if (headline != null && headline.length() != 0) {
                if (Intrinsics.areEqual(content.title, headline)) {
                    headline = null;
                }
            } else {
                headline = content.defaultTitle;
            }
            // A non-empty subText is joined to the headline through the concatenation_dot string
            // resource, or used alone when the headline is empty.
            CharSequence subText = extras.getCharSequence("android.subText");
            if (subText != null && subText.length() != 0) {
                if (headline == null || headline.length() == 0) {
                    headline = subText;
                } else {
                    headline = context.getString(R.string.concatenation_dot, headline, subText);
                }
            }
            this.title = headline;
            CharSequence text3;
            if (expandedContent != null) {
                text3 = expandedContent.text;
                if (text3 == null) {
                    text3 = "";
                }
            } else {
                // Without expanded content, the body is built from the first matching source: a
                // car unread conversation, then BigText, Inbox or BigPicture extras, and finally
                // plain android.text.
                SpannableStringBuilder content3 = new SpannableStringBuilder();
                text3 = content3;
                Bundle extras3 = notificationItem.extras;
                String template2 = notificationItem.template;
                buildText: {
                    // The car path is taken only when messaging support is off, the car extension
                    // is present and large-icon support is on. With no participants or no messages
                    // it falls back to the template handling below.
                    if (!BuildConfig.hasMessagingSupport && extras3.containsKey("android.car.EXTENSIONS")
                            && BuildConfig.hasLargeIconSupport) {
                        Notification notification3 = notificationItem.notification;
                        Notification.CarExtender.UnreadConversation unreadConversation = new Notification.CarExtender(
                                notification3).getUnreadConversation();
                        boolean handled;
                        if (unreadConversation != null) {
                            String[] participants = unreadConversation.getParticipants();
                            String[] messages2 = unreadConversation.getMessages();
                            if (participants != null && participants.length != 0
                                    && messages2 != null && messages2.length != 0) {
                                StringBuilder stringBuilder = new StringBuilder();
                                int n6 = 0;
                                // Non-empty participant names are joined by ", " and set in bold
                                // (StyleSpan 1 is Typeface.BOLD), followed by one newline.
                                for (String participant : participants) {
                                    if (participant != null && participant.length() != 0) {
                                        stringBuilder.append(participant);
                                        if (n6 < unreadConversation.getParticipants().length - 1) {
                                            stringBuilder.append(", ");
                                        }
                                    }
                                    n6++;
                                }
                                if (stringBuilder.length() > 0) {
                                    content3.append(stringBuilder, new StyleSpan(1), 0).append('\n');
                                }
                                int n9 = 0;
                                // Between non-empty messages comes a half-height newline and then
                                // a full one, giving a short gap. For example, "hi" and "yo"
                                // become "hi", a small newline, a newline, then "yo".
                                for (String message : messages2) {
                                    if (message != null && message.length() != 0) {
                                        if (n9 > 0) {
                                            content3.append('\n');
                                        }
                                        content3.append(message);
                                        if (n9 < messages2.length - 1) {
                                            content3.append("\n", new RelativeSizeSpan(0.5F), 0);
                                        }
                                    }
                                    n9++;
                                }
                                appendSummary(notificationItem.extras, content3);
                                handled = true;
                            } else {
                                handled = false;
                            }
                        } else {
                            handled = false;
                        }
                        if (handled) {
                            break buildText;
                        }
                    }
                    if (template2 != null) {
                        // The hash is compared first and equals then confirms the name. Any
                        // template not matched here, including a null one, falls through to plain
                        // android.text, with no summary line.
                        switch (template2.hashCode()) {
                            case 2098068913: {
                                if (template2.equals("android.app.Notification$BigTextStyle")) {
                                    CharSequence charSequence8 = extras3.getCharSequence("android.bigText");
                                    if (!TextUtils.isEmpty(charSequence8)) {
                                        content3.append(charSequence8);
                                    }
                                    appendSummary(extras3, content3);
                                    break buildText;
                                }
                                break;
                            }
                            case 945454168: {
                                // Each non-empty line is followed by a newline and a half-height
                                // newline unless it is the last entry. For example, lines "a" and
                                // "b" become "a", a newline, a small newline, then "b".
                                if (template2.equals("android.app.Notification$InboxStyle")) {
                                    CharSequence[] charSequenceArray = extras3.getCharSequenceArray("android.textLines");
                                    if (charSequenceArray != null && charSequenceArray.length != 0) {
                                        for (int n10 = 0; n10 < charSequenceArray.length; ++n10) {
                                            CharSequence line = charSequenceArray[n10];
                                            if (!TextUtils.isEmpty(line)) {
                                                content3.append(line);
                                                if (n10 < charSequenceArray.length - 1) {
                                                    content3.append('\n').append("\n", new RelativeSizeSpan(0.5F), 0);
                                                }
                                            }
                                        }
                                    }
                                    appendSummary(extras3, content3);
                                    break buildText;
                                }
                                break;
                            }
                            case 680407814: {
                                if (template2.equals("android.app.Notification$BigPictureStyle")) {
                                    // BigText is preferred, and android.text is used only when
                                    // BigText is empty.
                                    CharSequence charSequence9 = extras3.getCharSequence("android.bigText");
                                    if (!TextUtils.isEmpty(charSequence9)) {
                                        content3.append(charSequence9);
                                    } else {
                                        CharSequence charSequence10 = extras3.getCharSequence("android.text");
                                        if (!TextUtils.isEmpty(charSequence10)) {
                                            content3.append(charSequence10);
                                        }
                                    }
                                    appendSummary(extras3, content3);
                                    break buildText;
                                }
                                break;
                            }
                        }
                    }
                    CharSequence charSequence11 = extras3.getCharSequence("android.text");
                    if (!TextUtils.isEmpty(charSequence11)) {
                        content3.append(charSequence11);
                    }
                }
                // TextAppearanceSpans carried in from the notification's text are removed,
                // dropping any colors, sizes or fonts they set. The bold and relative-size spans
                // added above stay.
                TextAppearanceSpan[] spans = content3.getSpans(0, content3.length(), TextAppearanceSpan.class);
                for (TextAppearanceSpan span : spans) {
                    content3.removeSpan(span);
                }
            }
            this.text = text3;
            Drawable icon3;
            // Icon priority: the expanded content icon, then the large icon when large-icon
            // support is on, then a framed small icon or the bell drawable.
            if ((expandedContent == null ? null : expandedContent.icon) != null) {
                icon3 = expandedContent.icon;
            } else if (BuildConfig.hasLargeIconSupport) {
                Icon largeIcon2 = notification.getLargeIcon();
                if (largeIcon2 != null) {
                    icon3 = largeIcon2.loadDrawable(context);
                } else {
                    icon3 = null;
                }
            } else {
                icon3 = null;
            }
            if (icon3 == null) {
                Notification notification3 = notificationItem.notification;
                Icon smallIcon;
                Drawable drawable3;
                if (BuildConfig.hasLargeIconSupport && (smallIcon = notification3.getSmallIcon()) != null) {
                    drawable3 = smallIcon.loadDrawable(context);
                } else {
                    drawable3 = null;
                }
                if (drawable3 == null) {
                    drawable3 = context.getDrawable(R.drawable.ic_bell);
                }
                // mutate keeps later changes made through the wrapper from reaching other users of
                // the same drawable. ArtworkDrawable then frames it with white, the notification
                // color and 0.5.
                Drawable wrap = DrawableCompat.wrap(drawable3.mutate());
                int color3 = notificationItem.getColor();
                icon3 = new ArtworkDrawable(wrap, Color.WHITE, color3, 0.5F);
            }
            this.icon = icon3;
            Bitmap bitmap;
            RoundedBitmapDrawable drawable5;
            // A big picture is made only for BigPictureStyle notifications with a non-null
            // android.picture bitmap, rounded with the default corner radius.
            if (Intrinsics.areEqual(template, "android.app.Notification$BigPictureStyle")
                    && extras.containsKey("android.picture")
                    && (bitmap = (Bitmap) extras.getParcelable("android.picture")) != null) {
                Resources resources = context.getResources();
                drawable5 = RoundedBitmapDrawableFactory.create(resources, bitmap);
                drawable5.setCornerRadius(context.getResources().getDimension(R.dimen.corner_radius_default));
            } else {
                drawable5 = null;
            }
            this.bigPicture = drawable5;
            // White at alpha (int)(255 * 0.92F) = 234 is composited over the notification color,
            // giving a mostly white tint with about 8% of the color showing through.
            this.defaultTint = ColorStateList.valueOf(ColorUtils.compositeColors(ColorUtils.setAlphaComponent(Color.WHITE,
                    (int) (255 * 0.92F)), color));
        } catch (Throwable undeclared) {
            // rethrow never returns normally. The throw ends this path so the final fields need no
            // assignment on it, and the caught throwable propagates unchanged.
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns true only when an image span was appended; on false the caller appends the message
     * text instead. Non-debuggable builds always get false, and debuggable ones must pass a
     * SpannableStringBuilder.
     */
    public final boolean appendImage(Object o, MessagingMessage messagingMessage, Context context) {
        boolean debuggable = LauncherApplication.debuggable;
        boolean appended = false;
        if (!debuggable) {
            return false;
        }
        if (!(o instanceof SpannableStringBuilder)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (messagingMessage.hasImage()) {
            Uri dataUri = messagingMessage.dataUri;
            Drawable loadDrawable = null;
            if (dataUri != null) {
                try {
                    // Read and permission failures are logged and treated as having no image, so
                    // the message falls back to its text.
                    loadDrawable = UriDrawableLoader.load(dataUri, context.getApplicationContext());
                } catch (IOException t) {
                    LauncherUtilsKt.logThrowable(t, null, 1);
                } catch (SecurityException t2) {
                    LauncherUtilsKt.logThrowable(t2, null, 1);
                }
            }
            if (loadDrawable != null) {
                // The height is 128 dp converted to pixels, and the width keeps the aspect ratio.
                // For example, a 400x300 image at density 2 gets height 256 and width round(4/3 ×
                // 256) = 341.
                int height = MathKt.roundToInt(context.getResources().getDisplayMetrics().density * 128);
                // The loader's result is assumed to be a RoundedBitmapDrawable, since its bitmap size is
                // read.
                RoundedBitmapDrawable rounded = (RoundedBitmapDrawable) loadDrawable;
                loadDrawable.setBounds(0, 0,
                        MathKt.roundToInt((float) rounded.getIntrinsicWidth() / rounded.getIntrinsicHeight() * height), height);
                // Alignment 1 is ImageSpan.ALIGN_BASELINE. The placeholder word "image" is the
                // text the span covers.
                ImageSpan span = new ImageSpan(loadDrawable, 1);
                ((SpannableStringBuilder) o).append("image", span, 0);
                appended = true;
            }
        }
        return appended;
    }

    /**
     * Does nothing when messaging support is on. Otherwise a non-empty android.summaryText is
     * appended, preceded by a newline and a half-height newline when the builder already has text.
     * For example, body "x" and summary "s" give "x", two newlines, then "s".
     */
    public final void appendSummary(Bundle bundle, SpannableStringBuilder spannableStringBuilder) {
        if (!BuildConfig.hasMessagingSupport) {
            CharSequence charSequence = bundle.getCharSequence("android.summaryText");
            if (charSequence != null && charSequence.length() != 0) {
                if (spannableStringBuilder.length() > 0) {
                    spannableStringBuilder.append('\n').append("\n", new RelativeSizeSpan(0.5F), 0);
                }
                spannableStringBuilder.append(charSequence);
            }
        }
    }

    // Lets checked exceptions from Appendable pass without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
